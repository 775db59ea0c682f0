package unnamed;

final class DefaultBytesGamma extends ByteSource {

    DefaultBytesGamma(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] getData() {
        return StringDecoder.decode("");
    }
}
