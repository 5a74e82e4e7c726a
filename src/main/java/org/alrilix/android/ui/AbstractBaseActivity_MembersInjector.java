/*
 * Fills the injectable field of an AbstractBaseActivity. The supertype injector runs first for the
 * inherited members, then the React instance manager is taken from its provider and stored on the
 * instance.
 */
package org.alrilix.android.ui;

import com.facebook.react.ReactInstanceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.alrilix.android.rx.RxActionBarActivity;

public final class AbstractBaseActivity_MembersInjector implements MembersInjector<AbstractBaseActivity> {
  private final MembersInjector<RxActionBarActivity> supertypeInjector;
  private final Provider<ReactInstanceManager> mReactInstanceManagerProvider;

  public AbstractBaseActivity_MembersInjector(
      MembersInjector<RxActionBarActivity> supertypeInjector,
      Provider<ReactInstanceManager> mReactInstanceManagerProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mReactInstanceManagerProvider = mReactInstanceManagerProvider;
  }

  @Override
  public void injectMembers(AbstractBaseActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members go first, so inherited fields are set before this class's own. A null
    // instance is rejected above, before either step runs.
    supertypeInjector.injectMembers(instance);
    instance.mReactInstanceManager = mReactInstanceManagerProvider.get();
  }

  public static MembersInjector<AbstractBaseActivity> create(
      MembersInjector<RxActionBarActivity> supertypeInjector,
      Provider<ReactInstanceManager> mReactInstanceManagerProvider) {
    return new AbstractBaseActivity_MembersInjector(supertypeInjector, mReactInstanceManagerProvider);
  }
}
