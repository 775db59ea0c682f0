package unnamed;

final class ByteSourceOne extends ByteSource {
    ByteSourceOne(byte[] initialValue) {
        super(initialValue);
    }

    @Override
    protected byte[] getData() {
        return StringDecoder.decode("");
    }
}
