/*
 * Profile load states, each carrying the status string written into the map sent to React.
 */
package org.alrilix.android.ui.profile;

public enum ProfileState {
    LOADED("loaded"),
    LOGGED_IN("loggedIn"),
    LOGGED_IN_PROFILE_ABSENT("loggedInProfileAbsent"),
    LOGGED_OUT("loggedOut"),
    LOADING("loading"),
    FAILED("failed");

    public final String eventName;

    ProfileState(String eventName) {
        this.eventName = eventName;
    }
}
