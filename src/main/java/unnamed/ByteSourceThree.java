package unnamed;

final class ByteSourceThree extends ByteSource {
    ByteSourceThree(byte[] initialValue) {
        super(initialValue);
    }

    @Override
    protected byte[] getData() {
        return StringDecoder.decode("");
    }
}
