package unnamed;

final class ByteSourceOne extends ByteSource {
    ByteSourceOne(byte[] initialValue) {
        super(initialValue);
    }

    @Override
    protected byte[] loadBytes() {
        return StringDecoder.decode("");
    }
}
