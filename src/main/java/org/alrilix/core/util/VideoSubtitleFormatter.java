/*
 * Normalizes whitespace in subtitle text; a null subtitle throws.
 */
package org.alrilix.core.util;

import com.google.common.base.CharMatcher;
import com.google.common.base.Preconditions;

public final class VideoSubtitleFormatter {

    public static String formatText(String subtitle) {
        Preconditions.checkNotNull(subtitle);
        // Example: " a \t\n b " becomes "a b".
        return CharMatcher.WHITESPACE.trimAndCollapseFrom(subtitle, ' ');
    }

}
