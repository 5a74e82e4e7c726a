/*
 * Exposes exercise one-time markers as OneTimeMarkerPreference constants while the enum behind
 * them stays private.
 */
package org.alrilix.core.prefs;

import org.alrilix.core.storage.Strings;

public final class ExercisePreferences {
    public static final OneTimeMarkerPreference EXERCISE_BETA_PROMO_20160601 =
            ExerciseOneTimeMarker.BETA_PROMO_20160601;

    public static final OneTimeMarkerPreference HAS_USED_HINT =
            ExerciseOneTimeMarker.HAS_USED_HINT;

    /**
     * Being private, its constants can be reached only through the public fields above.
     */
    private enum ExerciseOneTimeMarker implements OneTimeMarkerPreference {
        BETA_PROMO_20160601("beta_promo_20160601"),
        HAS_USED_HINT("has_used_hint");

        private final String mKey;

        ExerciseOneTimeMarker(String key) {
            // Keys get an "ex_" prefix, so HAS_USED_HINT is stored under "ex_has_used_hint".
            mKey = "ex_" + Strings.checkNotEmpty(key);
        }

        @Override
        public String getKey() {
            return mKey;
        }
    }
}
