// Stand-in for Google Mobile Ads' ad sizes; g is the banner size.
package unnamed;

public final class ci {
    public static final ci g = new ci(320, 50);

    public final int width;
    public final int height;

    public ci(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
