package app.crypto;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The charset text is turned into bytes with before hashing or encrypting.
 */
public final class Charsets {

    public static final Charset CHARSET = StandardCharsets.UTF_8;

    private Charsets() {
    }
}
