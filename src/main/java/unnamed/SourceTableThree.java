package unnamed;

final class SourceTableThree {
    static final StringDecoder[] decoders = {
            new SixthByteSource(StringDecoder.decode("")),
            new SeventhByteSource(StringDecoder.decode(""))
    };
}
