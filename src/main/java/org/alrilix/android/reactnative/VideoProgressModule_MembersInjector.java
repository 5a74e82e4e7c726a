/*
 * Dagger members injector that fills VideoProgressModule's progress manager field. injectMembers
 * rejects a null target, runs the injector for the React base class first, and only then assigns
 * the subclass field. create is a static factory that returns a new injector wrapping the two
 * given dependencies.
 */
package org.alrilix.android.reactnative;

import com.facebook.react.bridge.ReactContextBaseJavaModule;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.alrilix.core.progress.CurrentUserProgressManager;

public final class VideoProgressModule_MembersInjector implements MembersInjector<VideoProgressModule> {
  private final MembersInjector<ReactContextBaseJavaModule> supertypeInjector;

  private final Provider<CurrentUserProgressManager> mProgressManagerProvider;

  public VideoProgressModule_MembersInjector(
      MembersInjector<ReactContextBaseJavaModule> supertypeInjector,
      Provider<CurrentUserProgressManager> mProgressManagerProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mProgressManagerProvider = mProgressManagerProvider;
  }

  @Override
  public void injectMembers(VideoProgressModule instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Provider.get runs on every injection, so whether modules share one manager depends on how
    // that provider is bound.
    instance.mProgressManager = mProgressManagerProvider.get();
  }

  public static MembersInjector<VideoProgressModule> create(
      MembersInjector<ReactContextBaseJavaModule> supertypeInjector,
      Provider<CurrentUserProgressManager> mProgressManagerProvider) {
    return new VideoProgressModule_MembersInjector(supertypeInjector, mProgressManagerProvider);
  }
}
