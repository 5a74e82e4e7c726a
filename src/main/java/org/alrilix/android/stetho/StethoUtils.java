/*
 * Starts Stetho's debugging bridge for the app, wiring in the dumpapp plugins built by
 * createDumperPluginsProvider and a web inspector whose database list adds the content database
 * file to Stetho's defaults. Most of the work sits in lambdas that Stetho calls later. So the
 * inspector modules, the database file list and the plugin list are assembled when Stetho asks for
 * them, not during initialize.
 */
package org.alrilix.android.stetho;

import android.content.Context;

import com.facebook.stetho.DumperPluginsProvider;
import com.facebook.stetho.Stetho;
import com.facebook.stetho.inspector.database.DefaultDatabaseFilesProvider;
import com.google.common.collect.ImmutableList;

import java.io.File;

import javax.inject.Provider;

import org.alrilix.android.DebugCommandDumperPlugin;
import org.alrilix.android.DebugCommandDumperPlugin_Factory;
import org.alrilix.android.DebugCommandDumperPlugin_MembersInjector;
import org.alrilix.android.database.AllContentDatabaseFactory;
import org.alrilix.android.localization.LocaleManager;
import org.alrilix.android.storage.StorageUtil;
import org.alrilix.core.topictree.persistence.ObservableContentDatabase;

/**
 * Wrapper providing a way to initialize the Stetho infrastructure.
 */
public final class StethoUtils {

    /**
     * Starts Stetho with the app's dumpapp commands, and with the content database among the
     * databases the inspector shows (it lives outside the default databases directory).
     */
    public static void initialize(Context applicationContext,
            AllContentDatabaseFactory databaseFactory,
            ObservableContentDatabase observableContentDatabase) {
        // The inner lambda rebuilds the database list each time it is queried, so the default part
        // reflects whatever files exist at that moment. ImmutableList rejects null elements, so
        // getDatabasePath() must not return null.
        Stetho.initialize(Stetho.newInitializerBuilder(applicationContext)
                .enableDumpapp(createDumperPluginsProvider(applicationContext, observableContentDatabase))
                .enableWebKitInspector(() -> new Stetho.DefaultInspectorModulesBuilder(applicationContext)
                        .databaseFiles(() -> ImmutableList.<File>builder()
                                .addAll(new DefaultDatabaseFilesProvider(applicationContext).getDatabaseFiles())
                                .add(databaseFactory.getDatabasePath())
                                .build())
                        .finish())
                .build());
    }

    /**
     * Stetho's default plugins plus a new DebugCommandDumperPlugin for each dumpapp session.
     */
    static DumperPluginsProvider createDumperPluginsProvider(
            Context applicationContext, ObservableContentDatabase observableContentDatabase) {
        // The four javax.inject Providers are lambdas, so the selected locale and the downloads
        // directory are looked up only when something calls their get(), not when this method
        // runs.
        Provider<DebugCommandDumperPlugin> debugCommands = DebugCommandDumperPlugin_Factory.create(
                DebugCommandDumperPlugin_MembersInjector.create(
                        () -> applicationContext,
                        () -> observableContentDatabase,
                        () -> LocaleManager.getSelectedLocale(applicationContext, true),
                        () -> StorageUtil.getDownloadsDirectory(applicationContext)));
        return () -> new Stetho.DefaultDumperPluginsBuilder(applicationContext)
                .provide(debugCommands.get())
                .finish();
    }
}
