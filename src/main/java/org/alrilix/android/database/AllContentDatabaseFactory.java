/*
 * Builds the per-locale content database. The locale fixes the file name, and the file lives in a
 * content_dbs directory next to the base factory's databases directory. createDatabase opens it
 * through a read-write locked opener, with the content filters and the schema-with-indices
 * migrator. getDatabasePath, getDatabasesContainerDirectory and getLegacyDatabasePaths all start
 * from the base class's path. Because of that, the override of getDatabasePath never ends up
 * calling itself.
 */
package org.alrilix.android.database;

import android.content.Context;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.alrilix.core.logging.KALogger;
import org.alrilix.core.storage.ThreadSafeDatabase;
import org.alrilix.core.storage.implementation.ReadWriteLockedDatabaseDecorator;
import org.alrilix.core.topictree.AllContentDatabase;
import org.alrilix.core.topictree.models.filters.ContentFilter;
import org.alrilix.core.topictree.persistence.ContentDatabaseMigrations;
import org.alrilix.core.util.Locales;

public final class AllContentDatabaseFactory
        extends AbstractDatabaseFactory<AllContentDatabase<ThreadSafeDatabase>> {
    private final Locale mLocale;
    private final Set<ContentFilter> mContentFilters;
    private final KALogger.Factory mLoggerFactory;

    public AllContentDatabaseFactory(
            Context context,
            Locale locale,
            Set<ContentFilter> contentFilters,
            KALogger.Factory loggerFactory) {
        super(context);
        mLocale = Preconditions.checkNotNull(locale);
        // ImmutableSet.copyOf keeps later changes to the caller's set from reaching the databases
        // this factory opens. It throws on a null set or a null element.
        mContentFilters = ImmutableSet.copyOf(contentFilters);
        mLoggerFactory = Preconditions.checkNotNull(loggerFactory);
    }

    @Override
    protected String getDatabaseName() {
        // If the locale string is "pt-BR", the name is "pt-BR_content.db". The "_content.db"
        // suffix is what getLegacyDatabasePaths filters on.
        return Locales.getLocaleString(mLocale) +  "_content.db";
    }

    @Override
    public final File getDatabasePath() {
        return new File(getDatabasesContainerDirectory(), getDatabaseName());
    }

    /**
     * Creates a new instance of the database with the given name.
     */
    @Override
    protected AllContentDatabase<ThreadSafeDatabase> createDatabase(String databaseName) {
        return AllContentDatabase.withDatabaseOpener(
                mLoggerFactory,
                ReadWriteLockedDatabaseDecorator.databaseOpener(AndroidDatabase.OPENER),
                ContentDatabaseMigrations.createContentDatabaseMigratorForSchemaWithIndices(),
                databaseName,
                mContentFilters);
    }

    public Locale getLocale() {
        return mLocale;
    }

    /**
     * Versions before 215 kept each locale's database directly in the databases directory.
     */
    public List<File> getLegacyDatabasePaths() {
        // This reads super.getDatabasePath(), not the override here, whose parent would be
        // content_dbs. listFiles returns null when the directory is missing or cannot be read,
        // which is why that case maps to an empty list.
        File[] files = super.getDatabasePath().getParentFile()
                .listFiles((directory, name) -> name.endsWith("_content.db"));
        return files == null ? ImmutableList.of() : ImmutableList.copyOf(files);
    }

    public File getDatabasesContainerDirectory() {
        // Using the base path matters here: this class's getDatabasePath calls this method, so
        // calling the override instead would recurse without end.
        File databasesDir = super.getDatabasePath().getParentFile();
        return new File(databasesDir, "content_dbs");
    }
}
