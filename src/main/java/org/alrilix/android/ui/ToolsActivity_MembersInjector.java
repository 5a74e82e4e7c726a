/*
 * Fills the injectable fields of a ToolsActivity in two stages: first the inherited base-activity
 * fields through the supertype injector, then its own two fields, each taken from its Provider.
 * The constructor and the static create factory only store the three collaborators, and nothing is
 * resolved until injectMembers runs.
 */
package org.alrilix.android.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.alrilix.android.versions.ContentDatabaseVersionHandler;
import org.alrilix.core.topictree.persistence.ObservableContentDatabase;

public final class ToolsActivity_MembersInjector implements MembersInjector<ToolsActivity> {
  private final MembersInjector<AbstractBaseActivity> supertypeInjector;
  private final Provider<ContentDatabaseVersionHandler> mContentDatabaseVersionHandlerProvider;
  private final Provider<ObservableContentDatabase> mObservableContentDatabaseProvider;

  public ToolsActivity_MembersInjector(
      MembersInjector<AbstractBaseActivity> supertypeInjector,
      Provider<ContentDatabaseVersionHandler> mContentDatabaseVersionHandlerProvider,
      Provider<ObservableContentDatabase> mObservableContentDatabaseProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mContentDatabaseVersionHandlerProvider = mContentDatabaseVersionHandlerProvider;
    this.mObservableContentDatabaseProvider = mObservableContentDatabaseProvider;
  }

  @Override
  public void injectMembers(ToolsActivity instance) {
    // A null target fails fast here, before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are injected first, so the subclass fields are set on an instance whose
    // inherited dependencies are already in place.
    supertypeInjector.injectMembers(instance);
    // Each get() asks the provider for a value at this moment, and its binding decides whether
    // that value is shared or new.
    instance.mContentDatabaseVersionHandler = mContentDatabaseVersionHandlerProvider.get();
    instance.mObservableContentDatabase = mObservableContentDatabaseProvider.get();
  }

  public static MembersInjector<ToolsActivity> create(
      MembersInjector<AbstractBaseActivity> supertypeInjector,
      Provider<ContentDatabaseVersionHandler> mContentDatabaseVersionHandlerProvider,
      Provider<ObservableContentDatabase> mObservableContentDatabaseProvider) {
    return new ToolsActivity_MembersInjector(
        supertypeInjector,
        mContentDatabaseVersionHandlerProvider,
        mObservableContentDatabaseProvider);
  }
}
