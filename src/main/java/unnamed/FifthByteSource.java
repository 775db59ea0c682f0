/*
 * A ByteSource whose getData ignores the stored bytes and returns StringDecoder.decode of a fixed
 * literal.
 */
package unnamed;

final class FifthByteSource extends ByteSource {
    FifthByteSource(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] getData() {
        return StringDecoder.decode("");
    }
}
