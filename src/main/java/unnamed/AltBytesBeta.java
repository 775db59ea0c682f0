/*
 * A ByteSource whose getData ignores the stored bytes and returns StringDecoder.decode of a fixed
 * literal.
 */
package unnamed;

final class AltBytesBeta extends ByteSource {

    AltBytesBeta(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] getData() {
        return StringDecoder.decode("");
    }
}
