/*
 * Dagger members injector for FeaturedContentFragment: it holds the injector for
 * AbstractBaseFragment and providers for the content database and Picasso. Each injectMembers call
 * injects the base class members first, then asks each provider for a value and assigns it to the
 * fragment's package-private field.
 */
package org.alrilix.android.ui.view;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.alrilix.android.ui.AbstractBaseFragment;
import org.alrilix.core.topictree.persistence.ObservableContentDatabase;

public final class FeaturedContentFragment_MembersInjector
    implements MembersInjector<FeaturedContentFragment> {
  private final MembersInjector<AbstractBaseFragment> supertypeInjector;
  private final Provider<ObservableContentDatabase> mContentDatabaseProvider;
  private final Provider<Picasso> mPicassoProvider;

  public FeaturedContentFragment_MembersInjector(
      MembersInjector<AbstractBaseFragment> supertypeInjector,
      Provider<ObservableContentDatabase> mContentDatabaseProvider,
      Provider<Picasso> mPicassoProvider) {
    // These asserts run only when the JVM has assertions enabled, so a null argument can otherwise
    // be stored unchecked.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mContentDatabaseProvider != null;
    this.mContentDatabaseProvider = mContentDatabaseProvider;
    assert mPicassoProvider != null;
    this.mPicassoProvider = mPicassoProvider;
  }

  @Override
  public void injectMembers(FeaturedContentFragment instance) {
    // The null check here is explicit, so it holds whether or not assertions are on.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base class members are injected before this class's own fields.
    supertypeInjector.injectMembers(instance);
    instance.mContentDatabase = mContentDatabaseProvider.get();
    instance.mPicasso = mPicassoProvider.get();
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<FeaturedContentFragment> create(
      MembersInjector<AbstractBaseFragment> supertypeInjector,
      Provider<ObservableContentDatabase> mContentDatabaseProvider,
      Provider<Picasso> mPicassoProvider) {
    return new FeaturedContentFragment_MembersInjector(
        supertypeInjector, mContentDatabaseProvider, mPicassoProvider);
  }
}
