package unnamed;

final class FirstByteSource extends ByteSource {
    FirstByteSource(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] getData() {
        return StringDecoder.decode("");
    }
}
