/*
 * A ByteSource whose getData ignores initialValue and returns StringDecoder.decode of a fixed
 * literal.
 */
package unnamed;

final class ByteSourceFive extends ByteSource {
    ByteSourceFive(byte[] initialValue) {
        super(initialValue);
    }

    @Override
    protected byte[] getData() {
        return StringDecoder.decode("");
    }
}
