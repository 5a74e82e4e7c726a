/*
 * Fills MenuFragment's UserManager, InternalPreferences and Picasso fields from Dagger providers.
 * The constructor, or create, stores an injector for the base fragment plus one provider per
 * field. injectMembers runs the base injector first and then assigns one value from each provider.
 * MenuFragment's onAttach reads mUserManager, so injection has to finish before that point.
 */
package org.alrilix.android.ui.library;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.alrilix.core.prefs.InternalPreferences;
import org.alrilix.android.ui.AbstractBaseFragment;
import org.alrilix.core.user.UserManager;

public final class MenuFragment_MembersInjector implements MembersInjector<MenuFragment> {
  /**
   * Sets the fields declared on AbstractBaseFragment and runs before this class's own fields.
   */
  private final MembersInjector<AbstractBaseFragment> supertypeInjector;
  private final Provider<UserManager> mUserManagerProvider;
  private final Provider<InternalPreferences> mInternalPreferencesProvider;
  private final Provider<Picasso> mPicassoProvider;

  public MenuFragment_MembersInjector(
      MembersInjector<AbstractBaseFragment> supertypeInjector,
      Provider<UserManager> mUserManagerProvider,
      Provider<InternalPreferences> mInternalPreferencesProvider,
      Provider<Picasso> mPicassoProvider) {
    // These checks only apply with JVM assertions enabled; otherwise a null provider surfaces
    // later as a NullPointerException in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mUserManagerProvider != null;
    this.mUserManagerProvider = mUserManagerProvider;
    assert mInternalPreferencesProvider != null;
    this.mInternalPreferencesProvider = mInternalPreferencesProvider;
    assert mPicassoProvider != null;
    this.mPicassoProvider = mPicassoProvider;
  }

  @Override
  public void injectMembers(MenuFragment instance) {
    // Rejects a null target before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base fragment fields come first, then the three MenuFragment fields in declaration order.
    supertypeInjector.injectMembers(instance);
    // get() runs on every injection, so the instance depends on the provider's binding.
    instance.mUserManager = mUserManagerProvider.get();
    instance.mInternalPreferences = mInternalPreferencesProvider.get();
    instance.mPicasso = mPicassoProvider.get();
  }

  /**
   * Static equivalent of the constructor, taking its arguments in the same order.
   */
  public static MembersInjector<MenuFragment> create(
      MembersInjector<AbstractBaseFragment> supertypeInjector,
      Provider<UserManager> mUserManagerProvider,
      Provider<InternalPreferences> mInternalPreferencesProvider,
      Provider<Picasso> mPicassoProvider) {
    return new MenuFragment_MembersInjector(supertypeInjector, mUserManagerProvider,
        mInternalPreferencesProvider, mPicassoProvider);
  }
}
