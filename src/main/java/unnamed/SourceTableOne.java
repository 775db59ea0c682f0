package unnamed;

final class SourceTableOne {
    static final StringDecoder[] decoders = {
            new SecondByteSource(StringDecoder.decode("")),
            new ThirdByteSource(StringDecoder.decode(""))
    };
}
