/*
 * Maps each tracked conversion event to the lowercase string id it is sent and read as, and back
 * again. Each constant stores its id in the constructor, and toString returns that id. The static
 * index is built from toString, so fromString can turn a received id into a constant without
 * scanning the values.
 */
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
    VIDEO_TRANSCRIPT_NAVIGATION("video_transcript_navigation"),

    ARTICLE_VIEW("article_view"),
    TOPIC_VIEW("topic_view"),
    BROWSED_DOWN_FROM_TOPIC("browsed_down_from_topic"),
    SEARCH_QUERY("search_query"),
    SEARCH_QUERY_SELECTION("search_query_selection"),
    PROFILE_SETTINGS("profile_settings"),
    RECENTLY_WORKED_ON_REMOVE("recently_worked_on_remove"),
    BOOKMARKS_ADD("bookmarks_add"),
    BOOKMARKS_REMOVE("bookmarks_remove"),
    BOOKMARKS_DOWNLOAD_BUTTON_PRESS("bookmarks_download_button_press"),
    BOOKMARKS_UNDOWNLOAD("bookmarks_undownload"),
    BOOKMARKS_AUTOMATIC_DOWNLOAD("bookmarks_automatic_download"),
    YOUR_LIST_ADD("your_list_add"),
    YOUR_LIST_REMOVE("your_list_remove"),
    YOUR_LIST_DOWNLOAD_BUTTON_PRESS("your_list_download_button_press"),
    YOUR_LIST_UNDOWNLOAD("your_list_undownload"),
    YOUR_LIST_AUTOMATIC_DOWNLOAD("your_list_automatic_download");

    /**
     * Built after all constants exist, because enum static fields are initialized after the
     * constants. uniqueIndex throws if two constants share a string id, so a duplicate id would
     * make class loading fail.
     */
    private static final Map<String, ConversionId> CONVERSION_ID_MAP =
        FluentIterable.from(ConversionId.values()).uniqueIndex(ConversionId::toString);

    private final String mStringId;

    ConversionId(final String stringId) {
        // Rejects a null id, so every constant has a key for the index and toString never returns
        // null.
        mStringId = Preconditions.checkNotNull(stringId);
    }

    /**
     * Returns the id instead of the constant name, so VIDEO_VIEW prints as video_view. The index
     * and fromString both depend on this.
     */
    @Override
    public String toString() {
        return mStringId;
    }

    /**
     * The lookup is exact and case-sensitive: "video_view" gives VIDEO_VIEW, while "VIDEO_VIEW" or
     * an unknown id gives absent rather than throwing.
     */
    public static Optional<ConversionId> fromString(String string) {
        ConversionId conversionId = CONVERSION_ID_MAP.get(string);
        return Optional.fromNullable(conversionId);
    }
}
