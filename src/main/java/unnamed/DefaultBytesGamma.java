package unnamed;

final class DefaultBytesGamma extends ByteSource {

    DefaultBytesGamma(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] decodeBytes() {
        return StringDecoder.decode("");
    }
}
