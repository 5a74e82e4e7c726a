/*
 * Holds a content store and a featured content store, and rejects null for either when
 * constructed. The static factory opens the named database and applies the migrator to it. It then
 * builds both stores over that same database handle. The content store is a node-based store
 * wrapped in a filtering layer that gets the given filters and its own logger. The featured
 * content store reads the database directly. Callers then reach each store through its getter.
 */
package org.alrilix.core.topictree;

import com.google.common.base.Preconditions;

import java.util.Set;

import org.alrilix.core.featuredcontent.persistence.FeaturedContentDatabase;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.storage.Database;
import org.alrilix.core.storage.DatabaseOpener;
import org.alrilix.core.storage.implementation.DatabaseUtils;
import org.alrilix.core.storage.implementation.Migrator;
import org.alrilix.core.topictree.models.filters.ContentFilter;
import org.alrilix.core.topictree.persistence.ContentDatabase;
import org.alrilix.core.topictree.persistence.FilteredContentDatabase;
import org.alrilix.core.topictree.persistence.NodeBasedContentDatabase;

/**
 * Minimal wrapper around our content and featured content databases.
 */
public final class AllContentDatabase<O extends Database> {
    private final ContentDatabase mContentDatabase;
    private final FeaturedContentDatabase mFeaturedContentDatabase;

    public AllContentDatabase(
        ContentDatabase contentDatabase,
        FeaturedContentDatabase featuredContentDatabase) {

        mContentDatabase = Preconditions.checkNotNull(contentDatabase);
        mFeaturedContentDatabase = Preconditions.checkNotNull(featuredContentDatabase);
    }

    public static <O extends Database>
    AllContentDatabase<O> withDatabaseOpener(
        KALogger.Factory loggerFactory,
        DatabaseOpener<O> databaseOpener,
        Migrator migrator,
        String databaseName,
        Set<ContentFilter> filters) {

        // Migration runs before either store is built, so both stores start from the migrated
        // schema.
        final O database = DatabaseUtils.openAndMigrateDatabase(databaseName, databaseOpener, migrator);
        // Only the content store passes through the filters. Featured content is built straight on
        // the database, and filters never touch it.
        return new AllContentDatabase<>(
            new FilteredContentDatabase(
                new NodeBasedContentDatabase(database),
                filters,
                loggerFactory.createForTagClass(FilteredContentDatabase.class)),
            new FeaturedContentDatabase(database)
        );
    }

    public ContentDatabase getContentDatabase() {
        return mContentDatabase;
    }

    public FeaturedContentDatabase getFeaturedContentDatabase() {
        return mFeaturedContentDatabase;
    }
}
