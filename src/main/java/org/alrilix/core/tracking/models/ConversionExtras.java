/*
 * Catalogue of typed extra keys that callers attach to conversions, plus the Referrer enum for the
 * referrer extra. Each constant pairs a JSON key with a value type, and withValue turns a value
 * into an ExtraValue under that key, through Gson for Extra and through toJsonElement for
 * JsonSerializableExtra. The keys timestamp, isOffline, height, width, dpi, deviceLanguage,
 * appLanguage and curriculumKey are the defaults AnalyticsManager adds to every conversion, so a
 * caller supplying one with a different value triggers IllegalArgumentException.
 */
package org.alrilix.core.tracking.models;

import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.List;
import java.util.Map;

public class ConversionExtras {

    /**
     * The timestamp of the conversion. Automatically added by the framework
     */
    public static final Extra<Long> TIMESTAMP = Extra.withKey("timestamp");

    /**
     * Whether this conversion occured while offline. Automatically added by
     * the framework.
     */
    public static final Extra<Boolean> IS_OFFLINE = Extra.withKey("isOffline");

    /**
     * The height of the device this event occured on. Automatically added by
     * the framework.
     */
    public static final Extra<Integer> HEIGHT = Extra.withKey("height");

    /**
     * The width of the device this event occured on. Automatically added by
     * the framework.
     */
    public static final Extra<Integer> WIDTH = Extra.withKey("width");

    /**
     * The number dots per inch the device that this event occured on has.
     * Automatically added by the framework.
     */
    public static final Extra<Integer> DPI = Extra.withKey("dpi");

    public static final Extra<String> SEARCH_TERM = Extra.withKey("search_term");

    /**
     * Filled by AnalyticsManager as the language code of the locale passed to its constructor.
     */
    public static final Extra<String> DEVICE_LANGUAGE = Extra.withKey("deviceLanguage");

    /**
     * Filled from Locale.getDefault() at the time of each conversion, so it can differ from
     * deviceLanguage, for example "es" against "en".
     */
    public static final Extra<String> APP_LANGUAGE = Extra.withKey("appLanguage");

    /**
     * Filled from AnalyticsManager's static curriculum key, or the string "NULL" when none is set.
     */
    public static final Extra<String> CURRICULUM_KEY = Extra.withKey("curriculumKey");

    public static final Extra<Long> EXERCISE_LOAD_TIME_MILLIS = Extra.withKey("exerciseLoadTimeMillis");

    public static final Extra<Boolean> IS_RN_EXERCISE_CHROME = Extra.withKey("isReactNativeExerciseChrome");

    public static final Extra<Boolean> IS_RN_VIDEO = Extra.withKey("isReactNativeVideo");

    public static final Extra<Boolean> VIDEO_CONTROLS_REVEALED = Extra.withKey("videoControlsRevealed");

    public static final Extra<Boolean> VIDEO_FULLSCREEN_ENABLED = Extra.withKey("videoFullscreenEnabled");

    public static final Extra<Boolean> VIDEO_FULLSCREEN_ROTATION = Extra.withKey("videoFullscreenRotation");

    public static final Extra<Boolean> VIDEO_PAUSED = Extra.withKey("videoPaused");

    /**
     * Gson writes the float as a JSON number, so 1.5f is sent as 1.5.
     */
    public static final Extra<Float> VIDEO_PLAYBACK_SPEED = Extra.withKey("videoPlaybackSpeed");

    public static final Extra<Boolean> VIDEO_ROTATION_LANDSCAPE = Extra.withKey("videoRotationLandscape");

    /**
     * Millisecond positions within the video; the to and from positions use separate keys, so one
     * conversion can carry both.
     */
    public static final Extra<Long> VIDEO_TRANSCRIPT_TO_TIMESTAMP_MILLIS = Extra.withKey("videoTranscriptToTimestampMillis");

    public static final Extra<Long> VIDEO_TRANSCRIPT_FROM_TIMESTAMP_MILLIS = Extra.withKey("videoTranscriptFromTimestampMillis");

    /**
     * Gson turns the list into a JSON array of strings, such as ["video", "article"], stored under
     * the key filters rather than the constant's name.
     */
    public static final Extra<List<String>> SEARCH_FILTERS = Extra.withKey("filters");

    public static final Extra<String> CONTENT_ID = Extra.withKey("contentId");

    public static final Extra<String> CONTENT_KIND = Extra.withKey("contentKind");

    public static final Extra<String> TOPIC_ID = Extra.withKey("topicId");

    /**
     * Typed as String, so a level is sent as a JSON string rather than a number.
     */
    public static final Extra<String> TOPIC_TREE_HIERARCHY_LEVEL = Extra.withKey("topicTreeHierarchyLevel");

    public static final Extra<String> DESTINATION_ID = Extra.withKey("destinationId");

    public static final Extra<String> LIST_ITEM_CONTENT_ID = Extra.withKey("listItemContentId");

    public static final Extra<String> LIST_ITEM_CONTENT_KIND = Extra.withKey("listItemContentKind");

    /**
     * Shares the key enabled with YOUR_LIST_AUTOMATIC_DOWNLOAD, so the two constants compare
     * equal, and adding both with different values to one conversion throws because duplicate keys
     * are rejected.
     */
    public static final Extra<Boolean> BOOKMARKS_AUTOMATIC_DOWNLOAD = Extra.withKey("enabled");

    public static final Extra<Boolean> YOUR_LIST_AUTOMATIC_DOWNLOAD = Extra.withKey("enabled");

    public static final Extra<String> RECENTLY_WORKED_ON_CONTENT_ID = Extra.withKey("recentlyWorkedOnContentId");

    public static final Extra<String> RECENTLY_WORKED_ON_CONTENT_KIND = Extra.withKey("recentlyWorkedOnContentKind");

    public static final Extra<String> DESTINATION_SLUG = Extra.withKey("destinationSlug");

    public static final Extra<Boolean> PROFILE_DOWNLOAD_OVER_WIFI = Extra.withKey("downloadOverWifiEnabled");

    public static final Extra<Boolean> TOPIC_TREE_DOWNLOAD_ON_METERED_NETWORK = Extra.withKey("downloadTopicTreeOnMeteredNetwork");

    public static final Extra<String> CURRENT_LOCALE = Extra.withKey("currentLocale");

    public static final Extra<String> TARGET_LOCALE = Extra.withKey("targetLocale");

    /**
     * A key separate from deviceLanguage; that one is filled automatically, while this one appears
     * only when a caller sets it.
     */
    public static final Extra<String> DEVICE_LOCALE = Extra.withKey("deviceLocale");

    public static final Extra<Long> NETWORK_TRAFFIC_BYTES_RECEIVED_SINCE_LAST_SESSION = Extra.withKey("networkTrafficBytesReceivedSinceLastSession");

    public static final Extra<Long> NETWORK_TRAFFIC_BYTES_RECEIVED_TRANSMITTED_SINCE_LAST_SESSION = Extra.withKey("networkTrafficBytesTransmittedSinceLastSession");

    /**
     * The value is built with Referrer.toJsonElement, so DEEP_LINK serializes as "deepLink" rather
     * than the constant name.
     */
    public static final JsonSerializableExtra<Referrer> REFERRER = JsonSerializableExtra.withKey("referrer");

    public static final Extra<String> TOPIC_QUIZ_ID = Extra.withKey("topicQuizId");

    public static final Extra<Long> TOPIC_QUIZ_LOAD_TIME_MILLIS = Extra.withKey("topicQuizLoadTimeMillis");


    /**
     * Each referrer carries a camelCase wire name that is used both for serialization and for
     * lookup; the Java constant name is not what gets sent.
     */
    public enum Referrer implements JsonSerializable {
        EXPLORE("explore"),
        SEARCH("search"),
        BOOKMARKS("bookmarks"),
        DEEP_LINK("deepLink"),
        DOWNLOAD_NOTIFICATION("downloadNotification"),
        ASSIGNMENTS("assignments"),
        MY_CLASSES("myClasses"),
        CLASS_DETAILS("classDetails"),
        PRACTICE_AGAIN("practiceAgain"),
        NEXT_ITEM("nextItem"),
        RELATED_VIDEO("relatedVideo"),
        COURSES_PICKER("coursesPicker"),
        TUTORIAL_CONTENT_SIBLING("tutorialContentSibling"),
        NEXT("next"),
        ARTICLE_HEADER("articleHeader"),
        TOPIC_HEADER("topicHeader"),
        VIDEO_INFO_BAR("videoInfoBar"),
        SIGN_UP("signUp"),
        LOG_IN("logIn"),
        WELCOME("welcome"),
        SETTINGS("settings"),
        PROFILE("profile"),
        TOPIC_QUIZ("topicQuiz"),
        MASTERY_GOAL("masteryGoal"),
        RECENTLY_WORKED_ON("recentlyWorkedOn"),
        FEATURED_CONTENT("featuredContent"),
        YOUR_LIST("yourList");

        // Referrers indexed by their name
        private static final Map<String, Referrer> REFFERER_BY_NAME =
                FluentIterable.from(Referrer.values()).uniqueIndex(referrer -> referrer.name);

        /**
         * Distinct from Enum.name(): for DEEP_LINK this field is "deepLink" while name() returns
         * "DEEP_LINK".
         */
        public final String name;

        Referrer(String name) {
            this.name = name;
        }

        @Override
        public JsonElement toJsonElement() {
            return new JsonPrimitive(name);
        }

        /**
         * Looks up by wire name in a map built once at class load, so "deepLink" returns
         * DEEP_LINK, while "DEEP_LINK", an unknown string or null throws NullPointerException with
         * the given message. The map comes from uniqueIndex, which fails class initialization if
         * two referrers share a name; the listed names are all distinct.
         */
        public static Referrer fromReffererName(String name) {
            return Preconditions.checkNotNull(REFFERER_BY_NAME.get(name), "Unexpected name while retrieving Refferer");
        }
    }
}
