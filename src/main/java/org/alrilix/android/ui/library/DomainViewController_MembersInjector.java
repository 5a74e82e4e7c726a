/*
 * Fills the members of a DomainViewController. The fields of AbstractBaseReactNativeViewController
 * are filled first through the supertype injector, then mContentDatabase from its provider, which
 * is queried again on each injectMembers call.
 */
package org.alrilix.android.ui.library;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.alrilix.android.ui.AbstractBaseReactNativeViewController;
import org.alrilix.core.topictree.persistence.ObservableContentDatabase;

public final class DomainViewController_MembersInjector implements MembersInjector<DomainViewController> {
  private final MembersInjector<AbstractBaseReactNativeViewController> supertypeInjector;
  private final Provider<ObservableContentDatabase> mContentDatabaseProvider;

  public DomainViewController_MembersInjector(
      MembersInjector<AbstractBaseReactNativeViewController> supertypeInjector,
      Provider<ObservableContentDatabase> mContentDatabaseProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mContentDatabaseProvider = mContentDatabaseProvider;
  }

  @Override
  public void injectMembers(DomainViewController instance) {
    // Rejects a null target before any injection starts.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members come first; if their injection throws, mContentDatabase is left unset.
    supertypeInjector.injectMembers(instance);
    instance.mContentDatabase = mContentDatabaseProvider.get();
  }

  public static MembersInjector<DomainViewController> create(
      MembersInjector<AbstractBaseReactNativeViewController> supertypeInjector,
      Provider<ObservableContentDatabase> mContentDatabaseProvider) {
    // Returns the interface type, so callers don't depend on this class.
    return new DomainViewController_MembersInjector(supertypeInjector, mContentDatabaseProvider);
  }
}
