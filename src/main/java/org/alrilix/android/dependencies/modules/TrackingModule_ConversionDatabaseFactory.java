/*
 * Turns TrackingModule.conversionDatabase into a Dagger factory. On each get() it resolves the
 * context and logger factory, asks the module to open a database, and throws if none comes back.
 */
package org.alrilix.android.dependencies.modules;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.core.logging.KALogger;
import org.alrilix.core.tracking.persistence.ConversionDatabase;

public final class TrackingModule_ConversionDatabaseFactory implements Factory<ConversionDatabase> {
    private final TrackingModule module;
    private final Provider<Context> contextProvider;
    private final Provider<KALogger.Factory> loggerFactoryProvider;

    public TrackingModule_ConversionDatabaseFactory(TrackingModule module, Provider<Context> contextProvider, Provider<KALogger.Factory> loggerFactoryProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.loggerFactoryProvider = loggerFactoryProvider;
    }

    public ConversionDatabase get() {
        // No database is cached here: every get() runs the module again, which calls
        // ConversionDatabaseFactory.createDatabase again.
        ConversionDatabase result = this.module.conversionDatabase(contextProvider.get(), loggerFactoryProvider.get());
        // A null from createDatabase would otherwise reach consumers; it is turned into a
        // NullPointerException here.
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return result;
        }
    }

    public static Factory<ConversionDatabase> create(TrackingModule module, Provider<Context> contextProvider, Provider<KALogger.Factory> loggerFactoryProvider) {
        return new TrackingModule_ConversionDatabaseFactory(module, contextProvider, loggerFactoryProvider);
    }
}
