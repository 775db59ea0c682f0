package unnamed;

final class HandlerRegistry {
    static final StringDecoder[] handlers = {
            new ByteSourceThree(StringDecoder.decode("")),
            new ByteSourceFour(StringDecoder.decode("")),
    };
}
