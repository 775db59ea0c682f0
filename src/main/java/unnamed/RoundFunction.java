package unnamed;

/**
 * One round over a shared CipherState.
 */
interface RoundFunction {
    void transform(byte[] input, byte[] output);
}
