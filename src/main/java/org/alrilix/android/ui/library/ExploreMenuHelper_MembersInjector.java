/*
 * Fills an ExploreMenuHelper's injected members from three providers. It assigns the user manager
 * and Picasso fields directly, then passes a logger factory to injectLogger. Each injectMembers
 * call fetches a value from every provider, and a null instance is rejected with
 * NullPointerException before anything is assigned.
 */
package org.alrilix.android.ui.library;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.alrilix.core.logging.KALogger;
import org.alrilix.core.user.UserManager;

public final class ExploreMenuHelper_MembersInjector
    implements MembersInjector<ExploreMenuHelper> {
  private final Provider<UserManager> mUserManagerProvider;

  private final Provider<Picasso> mPicassoProvider;

  private final Provider<KALogger.Factory> loggerFactoryProvider;

  public ExploreMenuHelper_MembersInjector(
      Provider<UserManager> mUserManagerProvider,
      Provider<Picasso> mPicassoProvider,
      Provider<KALogger.Factory> loggerFactoryProvider) {
    this.mUserManagerProvider = mUserManagerProvider;
    this.mPicassoProvider = mPicassoProvider;
    this.loggerFactoryProvider = loggerFactoryProvider;
  }

  @Override
  public void injectMembers(ExploreMenuHelper instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mUserManager = mUserManagerProvider.get();
    instance.mPicasso = mPicassoProvider.get();
    // Method injection follows field injection, so the logger is created after mUserManager and
    // mPicasso are set.
    instance.injectLogger(loggerFactoryProvider.get());
  }

  public static MembersInjector<ExploreMenuHelper> create(
      Provider<UserManager> mUserManagerProvider,
      Provider<Picasso> mPicassoProvider,
      Provider<KALogger.Factory> loggerFactoryProvider) {
    return new ExploreMenuHelper_MembersInjector(
        mUserManagerProvider,
        mPicassoProvider,
        loggerFactoryProvider);
  }
}
