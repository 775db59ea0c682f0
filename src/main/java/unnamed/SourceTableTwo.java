package unnamed;

final class SourceTableTwo {
    static final StringDecoder[] decoders = {
            new FourthByteSource(StringDecoder.decode("")),
            new FifthByteSource(StringDecoder.decode(""))
    };
}
