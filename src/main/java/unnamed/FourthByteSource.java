/*
 * A ByteSource whose getData ignores the stored bytes and returns StringDecoder.decode of a fixed
 * literal.
 */
package unnamed;

final class FourthByteSource extends ByteSource {
    FourthByteSource(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] getData() {
        return StringDecoder.decode("");
    }
}
