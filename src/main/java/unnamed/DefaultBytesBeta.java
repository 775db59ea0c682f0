package unnamed;

final class DefaultBytesBeta extends ByteSource {

    DefaultBytesBeta(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] getData() {
        return StringDecoder.decode("");
    }
}
