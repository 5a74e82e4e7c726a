/*
 * Supplies the content database as an AllContentDatabase over a ThreadSafeDatabase. It resolves an
 * AllContentDatabaseFactory, carrying its locale and content filters, and passes it to the
 * module's allContentDatabase method.
 */
package org.alrilix.android.dependencies.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.android.database.AllContentDatabaseFactory;
import org.alrilix.core.storage.ThreadSafeDatabase;
import org.alrilix.core.topictree.AllContentDatabase;

public final class ContentModule_AllContentDatabaseFactory implements Factory<AllContentDatabase<ThreadSafeDatabase>> {
    private final ContentModule module;
    private final Provider<AllContentDatabaseFactory> factoryProvider;

    public ContentModule_AllContentDatabaseFactory(ContentModule module, Provider<AllContentDatabaseFactory> provider) {
        this.module = module;
        this.factoryProvider = provider;
    }

    @Override
    public AllContentDatabase<ThreadSafeDatabase> get() {
        // The factory provider is queried on every get(). Whether a database is opened each time
        // depends on what the module does with that factory.
        AllContentDatabase<ThreadSafeDatabase> result = this.module.allContentDatabase(this.factoryProvider.get());
        if (result != null) {
            return result;
        }
        // A null database from the module is reported as a NullPointerException instead of being
        // returned.
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AllContentDatabase<ThreadSafeDatabase>> create(ContentModule module, Provider<AllContentDatabaseFactory> provider) {
        return new ContentModule_AllContentDatabaseFactory(module, provider);
    }
}
