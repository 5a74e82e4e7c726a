/*
 * Names the columns of the three content database tables as ResultColumn constants, each with an
 * ordered ALL_COLUMNS list holding the table's full column set. The node list selects the row id
 * qualified by the ContentNodes table and aliased back to its plain name, so results still carry
 * it as rowid. Featured content image columns are computed, one per device size combination, keyed
 * by that combination. A static block fills IMAGE_URLS before ALL_COLUMNS reads its values, so the
 * image columns keep the same order in the list as in the CREATE TABLE statement built from the
 * same map.
 */
package org.alrilix.core.topictree.persistence;

import com.google.common.base.Joiner;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.alrilix.core.storage.statements.ResultColumn;
import org.alrilix.core.util.DeviceSizeInfo;

public final class ContentDatabaseTableColumns {
    public static final class NodeTable {
        public static final ResultColumn ROW_ID = ResultColumn.withName("rowid");
        public static final ResultColumn CONTENT_ID = ResultColumn.withName("content_id");
        public static final ResultColumn SLUG = ResultColumn.withName("slug");
        public static final ResultColumn ITEM_KIND = ResultColumn.withName("item_kind");
        public static final ResultColumn DOMAIN = ResultColumn.withName("domain");
        public static final ResultColumn CURRICULUM_KEY = ResultColumn.withName("curriculum_key");
        public static final ResultColumn TRANSLATED_NAME = ResultColumn.withName("translated_name");
        public static final ResultColumn TRANSLATED_DESCRIPTION = ResultColumn.withName("translated_description");
        public static final ResultColumn QUIZZES_JSON = ResultColumn.withName("quizzes_json");
        public static final ResultColumn UNIT_TEST_JSON = ResultColumn.withName("unit_test_json");
        public static final ResultColumn VIDEO_DURATION = ResultColumn.withName("video_duration");
        public static final ResultColumn VIDEO_TRANSLATED_YOUTUBE_ID = ResultColumn.withName("video_translated_youtube_id");
        public static final ResultColumn VIDEO_DOWNLOAD_SIZE_BYTES = ResultColumn.withName("video_download_size_bytes");
        public static final ResultColumn VIDEO_MP4_AVAILABLE = ResultColumn.withName("video_mp4_available");
        public static final ResultColumn VIDEO_M3U8_AVAILABLE = ResultColumn.withName("video_m3u8_available");
        public static final ResultColumn VIDEO_MP4_LOW_AVAILABLE = ResultColumn.withName("video_mp4_low_available");

        /**
         * Assigned in the static block below, which runs after ROW_ID is set because static
         * initializers run in textual order.
         */
        public static final ResultColumn ALIASED_ROW_ID;

        static {
            ALIASED_ROW_ID =
                    ROW_ID.inTable("ContentNodes").withAlias(ROW_ID.toString());
        }

        /**
         * This order differs from the column order in the CREATE TABLE statement (for example,
         * domain comes before translated_name here), so a column's position in this list does not
         * match its position in the table.
         */
        public static final List<ResultColumn> ALL_COLUMNS = ImmutableList.of(
                ALIASED_ROW_ID,
                CONTENT_ID,
                ITEM_KIND,
                DOMAIN,
                CURRICULUM_KEY,
                TRANSLATED_NAME,
                TRANSLATED_DESCRIPTION,
                QUIZZES_JSON,
                UNIT_TEST_JSON,
                VIDEO_DURATION,
                VIDEO_DOWNLOAD_SIZE_BYTES,
                VIDEO_TRANSLATED_YOUTUBE_ID,
                VIDEO_MP4_AVAILABLE,
                VIDEO_M3U8_AVAILABLE,
                VIDEO_MP4_LOW_AVAILABLE
        );
    }

    /**
     * PARENT_SUBJECT_ID and PARENT_DOMAIN match the columns added by the later ALTER statements,
     * and both are nullable there.
     */
    public static final class NodeToNodeTable {
        public static final ResultColumn PARENT_ID = ResultColumn.withName("parent_id");
        public static final ResultColumn CHILD_ID = ResultColumn.withName("child_id");
        public static final ResultColumn PARENT_SUBJECT_ID = ResultColumn.withName("parent_subject_id");
        public static final ResultColumn PARENT_DOMAIN = ResultColumn.withName("parent_domain");

        public static final List<ResultColumn> ALL_COLUMNS = ImmutableList.of(
                PARENT_ID,
                CHILD_ID,
                PARENT_SUBJECT_ID,
                PARENT_DOMAIN
        );
    }

    public static final class FeaturedContentTable {
        public static final ResultColumn CONTENT_KEY = ResultColumn.withName("content_key");
        public static final ResultColumn TITLE = ResultColumn.withName("title");
        public static final ResultColumn SUBTITLE = ResultColumn.withName("subtitle");
        /**
         * Declared here but assigned only in the static block below, before ALL_COLUMNS.
         */
        public static final Map<DeviceSizeInfo, ResultColumn> IMAGE_URLS;
        public static final ResultColumn POSITION_INDEX = ResultColumn.withName("position_index");

        public static final List<ResultColumn> ALL_COLUMNS;

        /**
         * Builds one column per DeviceSizeInfo combination, named image_<device type>_<screen
         * density>_url. For example, device type X and density Y give image_x_y_url. Lowercasing
         * uses Locale.ROOT so the names do not depend on the device locale.
         */
        static Map<DeviceSizeInfo, ResultColumn> createImageUrlsResultColumns() {
            return FluentIterable.from(DeviceSizeInfo.COMBINATIONS)
                    .toMap(sizeInfo ->
                            ResultColumn.withName(Joiner.on("_").join(
                                    "image", sizeInfo.deviceType().name().toLowerCase(Locale.ROOT),
                                    sizeInfo.screenDensity().name().toLowerCase(Locale.ROOT),
                                    "url")));
        }

        static {
            // IMAGE_URLS must be set before ALL_COLUMNS adds its values, which is why it comes
            // first in this block.
            IMAGE_URLS = createImageUrlsResultColumns();
            ALL_COLUMNS = ImmutableList.<ResultColumn>builder()
                    .add(CONTENT_KEY)
                    .add(TITLE)
                    .add(SUBTITLE)
                    .addAll(IMAGE_URLS.values())
                    .add(POSITION_INDEX)
                    .build();
        }
    }
}
