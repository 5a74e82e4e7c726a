package org.alrilix.core.featuredcontent.persistence;

import com.google.common.base.Preconditions;

import java.io.Closeable;
import java.io.IOException;

import org.alrilix.core.storage.Database;
import org.alrilix.core.storage.statements.OrderByClause;
import org.alrilix.core.storage.statements.SelectStatement;
import org.alrilix.core.topictree.persistence.ContentDatabaseTableColumns;
import org.alrilix.core.topictree.persistence.ContentDatabaseTables;

/**
 * Wraps the given Database and owns it: close() closes it, so callers must not use that Database
 * afterwards. Rows are fetched in ascending POSITION_INDEX order.
 */
public class FeaturedContentDatabase implements Closeable {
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
     * A null database fails immediately with NullPointerException instead of at first query or
     * close.
     */
    public FeaturedContentDatabase(Database database) {
        this.mDatabase = Preconditions.checkNotNull(database);
    }

    @Override
    public void close() throws IOException {
        mDatabase.close();
    }
}
