package org.alrilix.core.storage;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * String helpers, including the serialized form of string lists kept in single columns.
 */
public final class Strings {
    private static final char SEPARATOR = ',';
    private static final char ESCAPE = '\\';

    private Strings() {}

    /**
     * Returns the string, or throws NullPointerException for null and IllegalArgumentException for
     * an empty string.
     */
    public static String checkNotEmpty(String string) {
        Preconditions.checkArgument(!Preconditions.checkNotNull(string).isEmpty(), "Empty string");
        return string;
    }

    public static Optional<String> emptyToAbsentOptional(String string) {
        return Optional.fromNullable(com.google.common.base.Strings.emptyToNull(string));
    }

    public static String pluralize(String word, int count) {
        return count == 1 ? word : word + "s";
    }

    public static String formatTimeInMilliseconds(long millis) {
        return formatTimeInMilliseconds(millis, false);
    }

    /**
     * Formats a duration as h:mm:ss, or as mm:ss below an hour; with trimLeadingZero the leading
     * field is not zero-padded ("1:05" instead of "01:05").
     */
    public static String formatTimeInMilliseconds(long millis, boolean trimLeadingZero) {
        long totalSeconds = TimeUnit.MILLISECONDS.toSeconds(Math.max(0, millis));
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds / 60) % 60;
        long seconds = totalSeconds % 60;
        String leadingFormat = trimLeadingZero ? "%d" : "%02d";
        if (hours > 0) {
            return String.format(Locale.US, leadingFormat + ":%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, leadingFormat + ":%02d", minutes, seconds);
    }

    /**
     * Joins the parts with commas, escaping commas and backslashes inside a part, so that
     * {@link #fromSerializedParts} gives the same list back.
     */
    public static String toSerializedParts(List<String> parts) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < parts.size(); i++) {
            if (i > 0) {
                builder.append(SEPARATOR);
            }
            for (char c : parts.get(i).toCharArray()) {
                if (c == SEPARATOR || c == ESCAPE) {
                    builder.append(ESCAPE);
                }
                builder.append(c);
            }
        }
        return builder.toString();
    }

    public static List<String> fromSerializedParts(String serialized) {
        List<String> parts = new ArrayList<>();
        StringBuilder part = new StringBuilder();
        for (int i = 0; i < serialized.length(); i++) {
            char c = serialized.charAt(i);
            if (c == ESCAPE && i + 1 < serialized.length()) {
                part.append(serialized.charAt(++i));
            } else if (c == SEPARATOR) {
                parts.add(part.toString());
                part.setLength(0);
            } else {
                part.append(c);
            }
        }
        parts.add(part.toString());
        return parts;
    }
}
