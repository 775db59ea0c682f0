package unnamed;

final class ThirdByteSource extends ByteSource {
    ThirdByteSource(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] getData() {
        return StringDecoder.decode("");
    }
}
