/*
 * Fills in the job service's dependencies: first whatever the JobService supertype injector sets,
 * then the service's logger, built by passing a provided logger factory to injectLogger. The
 * logger factory is fetched from its provider again on each injection.
 */
package org.alrilix.android.sync;

import android.app.job.JobService;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.alrilix.core.logging.KALogger;

public final class ContentDatabaseUpdateJobService_MembersInjector
    implements MembersInjector<ContentDatabaseUpdateJobService> {
  private final MembersInjector<JobService> supertypeInjector;

  private final Provider<KALogger.Factory> loggerFactoryProvider;

  public ContentDatabaseUpdateJobService_MembersInjector(
      MembersInjector<JobService> supertypeInjector,
      Provider<KALogger.Factory> loggerFactoryProvider) {
    this.supertypeInjector = supertypeInjector;
    this.loggerFactoryProvider = loggerFactoryProvider;
  }

  @Override
  public void injectMembers(ContentDatabaseUpdateJobService instance) {
    // A null instance fails here before the supertype injector is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The logger goes through a method because the field is private.
    instance.injectLogger(loggerFactoryProvider.get());
  }

  public static MembersInjector<ContentDatabaseUpdateJobService> create(
      MembersInjector<JobService> supertypeInjector,
      Provider<KALogger.Factory> loggerFactoryProvider) {
    return new ContentDatabaseUpdateJobService_MembersInjector(
        supertypeInjector, loggerFactoryProvider);
  }
}
