/*
 * Another ByteSource whose getData supplies bytes from StringDecoder.decode.
 */
package unnamed;

final class SixthByteSource extends ByteSource {
    SixthByteSource(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] getData() {
        return StringDecoder.decode("");
    }
}
