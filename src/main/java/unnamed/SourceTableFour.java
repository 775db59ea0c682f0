package unnamed;

final class SourceTableFour {
    static final StringDecoder[] decoders = {
            new DefaultBytesAlpha(StringDecoder.decode(""))
    };
}
