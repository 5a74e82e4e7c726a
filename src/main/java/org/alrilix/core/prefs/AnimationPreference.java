package org.alrilix.core.prefs;

public enum AnimationPreference implements OneTimeMarkerPreference {
    INTRO_SUBJECT_CARDS("intro_subject_card_animation"),
    INTRO_TOPIC_TUTORIALS("intro_topic_tutorial_animation");

    private final String mKey;

    AnimationPreference(String key) {
        mKey = key;
    }

    @Override
    public String getKey() {
        return mKey;
    }

    /**
     * Returns true if a particular animation can play. This also has the side effect of marking
     * that the animation has played.
     */
    public boolean markIfUnset(InternalPreferences internalPreferences) {
        // The debug flag returns true without reading or writing the marker, so forced animations
        // play every time.
        if (internalPreferences.getValue(DebugFlag.FORCE_ANIMATIONS)) {
            return true;
        }
        // True only the first time, because this call also records the marker.
        return internalPreferences.markIfUnset(this);
    }
}
