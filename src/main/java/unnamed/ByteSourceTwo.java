package unnamed;

final class ByteSourceTwo extends ByteSource {
    ByteSourceTwo(byte[] initialValue) {
        super(initialValue);
    }

    @Override
    protected byte[] getData() {
        return StringDecoder.decode("");
    }
}
