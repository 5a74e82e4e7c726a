/*
 * Stores and reads the ordered list of featured content in one table, over a Database that close()
 * also closes. Reading runs a fixed select sorted ascending by position index and drops the index
 * from each row. Writing numbers each item by its place in the list, then clears the table and
 * inserts the new rows inside one transactional call. One OrderedFeaturedContentTransformer does
 * the row mapping in both directions.
 */
package org.alrilix.core.featuredcontent.persistence;

import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.alrilix.core.featuredcontent.FeaturedContent;
import org.alrilix.core.featuredcontent.OrderedFeaturedContent;
import org.alrilix.core.storage.Database;
import org.alrilix.core.storage.implementation.DatabaseUtils;
import org.alrilix.core.storage.statements.DeleteStatement;
import org.alrilix.core.storage.statements.InsertStatement;
import org.alrilix.core.storage.statements.OrderByClause;
import org.alrilix.core.storage.statements.SelectStatement;
import org.alrilix.core.topictree.persistence.ContentDatabaseTableColumns;
import org.alrilix.core.topictree.persistence.ContentDatabaseTables;

public class FeaturedContentDatabase implements Closeable {
    /**
     * One transformer instance serves both the select in fetchAllFeaturedContent and the batched
     * insert in replaceAllFeaturedContent.
     */
    private final OrderedFeaturedContentTransformer ORDERED_FEATURED_CONTENT_TRANSFORMER =
            new OrderedFeaturedContentTransformer();

    //region Statements
    private static final SelectStatement FETCH_ALL_CONTENT_STATEMENT =
            new SelectStatement.Builder()
                    .columns(ContentDatabaseTableColumns.FeaturedContentTable.ALL_COLUMNS)
                    .source(ContentDatabaseTables.Sources.FEATURED_CONTENT)
                    .orderBy(
                            OrderByClause.ascending(
                                    ContentDatabaseTableColumns.FeaturedContentTable.POSITION_INDEX))
                    .build();

    //endregion

    private final Database mDatabase;


    /**
     * A null database fails here with NullPointerException rather than on first use.
     */
    public FeaturedContentDatabase(Database database) {
        this.mDatabase = Preconditions.checkNotNull(database);
    }

    /**
     * The list comes back in ascending position order from the ORDER BY, and an empty table gives
     * an empty list; toList() returns an immutable list.
     */
    public List<FeaturedContent> fetchAllFeaturedContent() {
        return FluentIterable.from(
                mDatabase.fetchObjects(FETCH_ALL_CONTENT_STATEMENT, ORDERED_FEATURED_CONTENT_TRANSFORMER))
                .transform(OrderedFeaturedContent::featuredContent)
                .toList();
    }

    /**
     * Stores the list in its order, in place of all featured content stored before.
     */
    public void replaceAllFeaturedContent(List<FeaturedContent> featuredContent) {
        List<OrderedFeaturedContent> orderedContent = new ArrayList<>();
        for (FeaturedContent content : featuredContent) {
            // The index is the list size before adding, so items get 0, 1, 2 in input order; for
            // example [a, b, c] stores a at 0, b at 1 and c at 2. A null element fails at the null
            // check in the value's constructor.
            orderedContent.add(OrderedFeaturedContent.create(content, orderedContent.size()));
        }
        String tableName = ContentDatabaseTables.Sources.FEATURED_CONTENT.toString();
        // The delete and the insert run in the same transactional call, and the old rows are
        // cleared before any new row is written.
        mDatabase.transactional(db -> {
            db.update(DeleteStatement.allRows(tableName));
            // With an empty input list no insert statement is built, so the call just clears the
            // table.
            if (!orderedContent.isEmpty()) {
                DatabaseUtils.insertAll(db, InsertStatement.insertOrReplaceBatchedRows(
                        tableName, orderedContent, ORDERED_FEATURED_CONTENT_TRANSFORMER));
            }
            // The callback's result is not used, so it returns null.
            return null;
        });
    }

    @Override
    public void close() throws IOException {
        mDatabase.close();
    }
}
