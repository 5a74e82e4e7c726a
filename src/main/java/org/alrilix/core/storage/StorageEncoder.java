package org.alrilix.core.storage;

import java.text.Normalizer;

/**
 * Puts strings into the form they are stored and compared in: Unicode NFC, with NUL characters
 * and unpaired surrogates (which SQLite text and file names cannot hold) replaced by U+FFFD.
 */
public final class StorageEncoder {
    private StorageEncoder() {}

    public static String encode(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (Character.isHighSurrogate(c) && i + 1 < value.length()
                    && Character.isLowSurrogate(value.charAt(i + 1))) {
                builder.append(c).append(value.charAt(++i));
            } else if (c == '\0' || Character.isSurrogate(c)) {
                builder.append('\uFFFD');
            } else {
                builder.append(c);
            }
        }
        return Normalizer.normalize(builder, Normalizer.Form.NFC);
    }
}
