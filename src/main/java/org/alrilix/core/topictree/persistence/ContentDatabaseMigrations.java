/*
 * Defines the ordered SQL statements that build the content database schema and hands them to a
 * Migrator. Schema statements come first. They create a node table for topics and content items, a
 * parent-child link table whose two columns reference node row ids, and a featured content table
 * with one image URL column per device size combination. Two ALTER statements then add the parent
 * domain and parent subject columns to the link table. Index statements come last, because some of
 * them cover those added columns. The column names all come from ContentDatabaseTableColumns, so
 * the table definitions and the queries share one naming source.
 */
package org.alrilix.core.topictree.persistence;

import static org.alrilix.core.storage.statements.SqlStatement.rawSql;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Joiner;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;

import java.util.List;

import org.alrilix.core.storage.implementation.Migrator;
import org.alrilix.core.storage.statements.SqlStatement;
import org.alrilix.core.topictree.persistence.ContentDatabaseTableColumns.FeaturedContentTable;
import org.alrilix.core.topictree.persistence.ContentDatabaseTableColumns.NodeTable;
import org.alrilix.core.topictree.persistence.ContentDatabaseTableColumns.NodeToNodeTable;

public final class ContentDatabaseMigrations {

    public static Migrator createContentDatabaseMigratorForSchemaWithIndices() {
        return new Migrator(getAllMigrations());
    }

    @VisibleForTesting
    public static List<SqlStatement> getAllMigrations() {
        // Order matters: the indices name tables and columns created by the schema list, including
        // the ALTER-added ones, so they must come after it.
        return ImmutableList.<SqlStatement>builder()
            .addAll(getSchemaMigrations())
            .addAll(getIndexMigrations())
            .build();
    }

    private static List<SqlStatement> getSchemaMigrations() {
        // NodeToNode stores pairs of ContentNodes row ids, so one node may be linked under more
        // than one parent. In FeaturedContent, the image columns are joined with commas and
        // followed by another comma. That means IMAGE_URLS must hold at least one entry; with
        // none, the statement would contain two commas in a row and be invalid SQL. The image
        // columns follow the map's values order, which matches the order used in the featured
        // content ALL_COLUMNS list.
        return ImmutableList.of(
            rawSql("CREATE TABLE ContentNodes (" +
                NodeTable.ROW_ID + " INTEGER PRIMARY KEY NOT NULL," +
                NodeTable.CONTENT_ID + " TEXT NOT NULL," +
                NodeTable.ITEM_KIND + " UNSIGNED INT NOT NULL," +
                NodeTable.TRANSLATED_NAME + " TEXT NULL," +
                NodeTable.TRANSLATED_DESCRIPTION + " TEXT NULL," +
                NodeTable.QUIZZES_JSON + " TEXT NULL," +
                NodeTable.UNIT_TEST_JSON + " TEXT NULL," +
                NodeTable.DOMAIN + " UNSIGNED INT NULL," +
                NodeTable.CURRICULUM_KEY + " TEXT NULL," +
                NodeTable.VIDEO_DOWNLOAD_SIZE_BYTES + " UNSIGNED INT NULL," +
                NodeTable.VIDEO_DURATION + " UNSIGNED INT NULL," +
                NodeTable.VIDEO_TRANSLATED_YOUTUBE_ID + " TEXT NULL," +
                NodeTable.VIDEO_MP4_AVAILABLE + " BOOLEAN NULL," +
                NodeTable.VIDEO_M3U8_AVAILABLE + " BOOLEAN NULL," +
                NodeTable.VIDEO_MP4_LOW_AVAILABLE + " BOOLEAN NULL)"
            ),
            rawSql("CREATE TABLE NodeToNode (" +
                NodeToNodeTable.PARENT_ID + " INTEGER NOT NULL," +
                NodeToNodeTable.CHILD_ID + " INTEGER NOT NULL," +
                "FOREIGN KEY(" + NodeToNodeTable.PARENT_ID + ") REFERENCES ContentNodes(" + NodeTable.ROW_ID + ")," +
                "FOREIGN KEY(" + NodeToNodeTable.CHILD_ID + ") REFERENCES ContentNodes(" + NodeTable.ROW_ID + "))"
            ),
            rawSql("CREATE TABLE FeaturedContent(" +
                FeaturedContentTable.CONTENT_KEY + " TEXT NOT NULL," +
                FeaturedContentTable.TITLE + " TEXT NOT NULL," +
                FeaturedContentTable.SUBTITLE + " TEXT NOT NULL," +
                FluentIterable.from(FeaturedContentTable.IMAGE_URLS.values())
                    .transform(column -> column + " TEXT NOT NULL")
                    .join(Joiner.on(",")) + "," +
                FeaturedContentTable.POSITION_INDEX + " INTEGER NOT NULL" +
                ")"
            ),
            /*
            Sub-root level topic->topic[subdomain] relations
             */
            rawSql("ALTER TABLE NodeToNode ADD COLUMN " + NodeToNodeTable.PARENT_DOMAIN + " UNSIGNED INT NULL"),

            /*
            Root level topic->topic[subject] relations
             */
            rawSql("ALTER TABLE NodeToNode ADD COLUMN " + NodeToNodeTable.PARENT_SUBJECT_ID + " TEXT NULL")
        );
    }

    /**
     * The unique index on content id plus item kind allows one id under several kinds, but never
     * twice for the same kind. The parent-child unique index also includes parent_subject_id, so
     * the same parent-child link may repeat with different subject ids. The featured content key
     * is unique per row. The plain indices cover lookups by child id, item kind, parent domain and
     * parent subject id.
     */
    private static List<SqlStatement> getIndexMigrations() {
        return ImmutableList.of(
            /* Indices */
            rawSql("CREATE UNIQUE INDEX ContentNodeIdAndKindUniqueIndex ON ContentNodes(" +
                NodeTable.CONTENT_ID + "," +
                NodeTable.ITEM_KIND +
               ")"
            ),
            rawSql("CREATE UNIQUE INDEX NodeToNodeParentChildUniqueIndex ON NodeToNode (" +
                NodeToNodeTable.PARENT_ID + "," +
                NodeToNodeTable.CHILD_ID + "," +
                NodeToNodeTable.PARENT_SUBJECT_ID +
               ")"
            ),
            rawSql("CREATE UNIQUE INDEX FeaturedContentIdUniqueIndex ON FeaturedContent(" +
                FeaturedContentTable.CONTENT_KEY +
               ")"
            ),
            rawSql("CREATE INDEX NodeToNodeChildIdIndex ON NodeToNode(" +
                NodeToNodeTable.CHILD_ID +
               ")"
            ),
            rawSql("CREATE INDEX ContentNodeItemKindIndex ON ContentNodes(" +
                NodeTable.ITEM_KIND +
                ")"
            ),
            rawSql("CREATE INDEX NodeToNodeParentDomainIndex ON NodeToNode(" +
                NodeToNodeTable.PARENT_DOMAIN +
                ")"
            ),
            rawSql("CREATE INDEX NodeToNodeParentSubjectIdIndex ON NodeToNode(" +
                NodeToNodeTable.PARENT_SUBJECT_ID +
                ")"
            )
        );
    }
}
