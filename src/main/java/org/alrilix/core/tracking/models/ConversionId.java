package org.alrilix.core.tracking.models;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;

import java.util.Map;

public enum ConversionId {
    APP_START("app_start"),
    DID_CRASH_ON_LAST_LAUNCH("didcrashonlastlaunch"),

    TOPIC_TREE_DOWNLOAD_STARTED("topic_tree_download_started"),
    TOPIC_TREE_DOWNLOAD_CANCELLED_ON_METERED_NETWORK(
        "topic_tree_download_cancelled_on_metered_network"),

    LOCALE_CHANGE("locale_change"),
    NETWORK_TRAFFIC_BYTES_RECEIVED_SINCE_LAST_SESSION(
        "network_traffic_bytes_received_since_last_session"),
    NETWORK_TRAFFIC_BYTES_TRANSMITTED_SINCE_LAST_SESSION(
        "network_traffic_bytes_transmitted_since_last_session"),
    /**
     * Tap on the assignments banner.
     */
    ASSIGNMENTS_BANNER_TAP("assignments_banner_tap"),
    /**
     * Open the app from the assignments notification.
     */
    OPEN_ASSIGNMENT_NOTIFICATION("open_assignment_notification"),

    EXERCISE_VIEW("exercise_view"),
    EXERCISE_RENDERED("exercise_rendered"),
    TOPIC_QUIZ_VIEW("topic_quiz_view"),
    TOPIC_QUIZ_RENDERED("topic_quiz_rendered"),
    TOPIC_QUIZ_COMPLETED("topic_quiz_completed"),
    VIDEO_VIEW("video_view"),
    VIDEO_CONTROLS("video_controls"),
    VIDEO_PLAY_PAUSE("video_play_pause"),
    VIDEO_ROTATION("video_rotation"),
    VIDEO_FULLSCREEN("video_fullscreen"),
    VIDEO_PLAYBACK_SPEED_CHANGE("video_playback_speed_change"),
    VIDEO_TRANSCRIPT_NAVIGATION("video_transcript_navigation");

    /**
     * Keyed by the string id, so each constant needs a distinct string for fromString to be
     * unambiguous.
     */
    private static final Map<String, ConversionId> CONVERSION_ID_MAP =
        FluentIterable.from(ConversionId.values()).uniqueIndex(ConversionId::toString);

    private final String mStringId;

    ConversionId(final String stringId) {
        // A null id fails while the enum class is being initialised.
        mStringId = Preconditions.checkNotNull(stringId);
    }

    /**
     * Returns the wire string, not the constant name. Logging and the lookup map rely on this.
     */
    @Override
    public String toString() {
        return mStringId;
    }

    /**
     * Returns absent for any string that matches no constant, rather than throwing.
     */
    public static Optional<ConversionId> fromString(String string) {
        ConversionId conversionId = CONVERSION_ID_MAP.get(string);
        return Optional.fromNullable(conversionId);
    }
}
