/*
 * Encodes strings as UTF-8, the same bytes on every device whatever its default charset.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

/**
 * Base of the byte sources. decode hands back its argument's bytes as they are.
 */
abstract class StringDecoder {
    static byte[] decode(String value) {
        return value.getBytes(StandardCharsets.UTF_8);
    }
}
