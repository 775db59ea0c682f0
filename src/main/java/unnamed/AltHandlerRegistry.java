package unnamed;

final class AltHandlerRegistry {
    static final StringDecoder[] handlers = {
            new ByteSourceFive(StringDecoder.decode("")),
            new ByteSourceSix(StringDecoder.decode("")),
    };
}
