/*
 * Abstract base that keeps the byte array passed to its constructor and requires each subclass to
 * supply getData.
 */
package unnamed;

/**
 * A StringDecoder that keeps the bytes it was built with.
 */
abstract class ByteSource extends StringDecoder {
    final byte[] initialValue;

    ByteSource(byte[] initialValue) {
        this.initialValue = initialValue;
    }

    protected abstract byte[] getData();
}
