/*
 * A ByteSource whose getData supplies bytes from StringDecoder.decode.
 */
package unnamed;

final class SeventhByteSource extends ByteSource {
    SeventhByteSource(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] getData() {
        return StringDecoder.decode("");
    }
}
