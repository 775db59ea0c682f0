package unnamed;

final class DefaultBytesBeta extends ByteSource {

    DefaultBytesBeta(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] decodeBytes() {
        return StringDecoder.decode("");
    }
}
