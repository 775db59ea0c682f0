package unnamed;

final class DefaultBytesRegistry {

    static final StringDecoder[] entries = new StringDecoder[]{
            new DefaultBytesBeta(StringDecoder.decode("")),
            new DefaultBytesGamma(StringDecoder.decode(""))
    };
}
