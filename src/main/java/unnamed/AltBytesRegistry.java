package unnamed;

final class AltBytesRegistry {

    static final StringDecoder[] entries = new StringDecoder[]{
            new AltBytesAlpha(StringDecoder.decode("")),
            new AltBytesBeta(StringDecoder.decode(""))
    };
}
