package unnamed;

final class SecondByteSource extends ByteSource {
    SecondByteSource(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] getData() {
        return StringDecoder.decode("");
    }
}
