package unnamed;

final class DefaultBytesAlpha extends ByteSource {

    DefaultBytesAlpha(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] getData() {
        return StringDecoder.decode("");
    }
}
