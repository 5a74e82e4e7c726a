/*
 * Maps a Locale to the raw resource ids of its localized strings and its initial content database.
 * forLocale first requires that Locales reports the locale as supported, then picks an enum
 * constant by language code. getResourceForDatabaseWithLocale then reads that constant's content
 * resource. The ids are fixed integers stored in each constant.
 */
package org.alrilix.android.database;

import com.google.common.base.Preconditions;

import java.util.Locale;

import org.alrilix.core.exceptions.BaseRuntimeException;
import org.alrilix.core.util.Locales;

/**
 * Provides access to a localized content db.
 */
public final class ContentDatabaseResourceProvider {

    /**
     * The raw resource holding the gzipped initial content database of the locale.
     */
    public static int getResourceForDatabaseWithLocale(Locale locale) {
        // Throws IllegalArgumentException for an unsupported locale, and BaseRuntimeException for
        // a supported one that has no matching case.
        return LocalizedFiles.forLocale(locale).getInitialContentFile();
    }

    public enum LocalizedFiles {

        // Resource ids: strings file (if any), then initial content file.
        EN(2131558408),
        ES(2131558441, 2131558409),
        FR(2131558442, 2131558410),
        NB(2131558448, 2131558416),
        PT_PT(2131558451, 2131558419),
        PT(2131558450, 2131558418),
        TR(2131558453, 2131558421),
        ID(2131558445, 2131558413),
        DE(2131558440, 2131558407),
        PL(2131558449, 2131558417),
        BG(2131558435, 2131558402),
        ZH_HANS(2131558454, 2131558422),
        BN(2131558436, 2131558403),
        HY(2131558444, 2131558412),
        KA(2131558446, 2131558414),
        SR(2131558452, 2131558420),
        KO(2131558447, 2131558415),
        CS(2131558437, 2131558404),
        HI(2131558443, 2131558411),
        DA_DK(2131558439, 2131558406),
        ;

        /**
         * Only the one-argument constructor clears this; the two-argument constructor keeps the
         * initializer's true.
         */
        private boolean hasStringsFile = true; // true by default
        private int stringsFile;
        private int initialContentFile;

        /**
         * Used by EN alone, whose single id is its content file; stringsFile stays 0 and must not
         * be read.
         */
        LocalizedFiles(int initialContentFile) {
            this.hasStringsFile = false;
            this.stringsFile = 0;
            this.initialContentFile = initialContentFile;
        }

        LocalizedFiles(int stringsFile, int initialContentFile) {
            this.stringsFile = stringsFile;
            this.initialContentFile = initialContentFile;
        }

        public int getStringsFile() {
            if (!hasStringsFile) {
                // Thrown for every constant built with the one-argument constructor, which in this
                // list is only EN.
                throw new RuntimeException("English does not need to be translated");
            }
            return this.stringsFile;
        }

        public int getInitialContentFile() {
            return this.initialContentFile;
        }

        /**
         * Returns the LocalizedFiles for the provided locale. Matching is by
         * language, except that European Portuguese is told apart from other
         * Portuguese.
         */
        public static LocalizedFiles forLocale(Locale locale) {
            Preconditions.checkArgument(
                    Locales.isLocaleSupported(locale),
                    "Locale %s is not supported. There are no translations for it.",
                    locale);

            // Only the language is switched on, so region and script are ignored except for
            // Portuguese; for instance, any zh locale that passes the check maps to ZH_HANS.
            switch (locale.getLanguage()) {
                case "zh":
                    return ZH_HANS;
                case "en":
                    return EN;
                case "es":
                    return ES;
                case "fr":
                    return FR;
                // The Norwegian codes no, nb and nn all share the NB files.
                case "no":
                case "nb":
                case "nn":
                    return NB;
                case "pt":
                    // Locales.getLanguageCode decides the split: a result of "pt-pt" picks PT_PT,
                    // and anything else falls to PT.
                    if (Locales.getLanguageCode(locale).equals("pt-pt")) {
                        return PT_PT;
                    } else {
                        return PT;
                    }
                case "tr":
                    return TR;
                // Java's Locale may report Indonesian under the legacy code in, so both in and id
                // are accepted.
                case "in":
                case "id":
                    return ID;
                case "de":
                    return DE;
                case "pl":
                    return PL;
                case "bg":
                    return BG;
                case "bn":
                    return BN;
                case "hy":
                    return HY;
                case "ka":
                    return KA;
                case "sr":
                    return SR;
                case "ko":
                    return KO;
                case "cs":
                    return CS;
                case "hi":
                    return HI;
                case "da":
                    return DA_DK;
                // Reached for a language that passes isLocaleSupported but has no case here.
                default:
                    throw new BaseRuntimeException("Translation file not found for locale: " +
                            locale);
            }
        }
    }
}
