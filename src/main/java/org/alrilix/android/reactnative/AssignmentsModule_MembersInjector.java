/*
 * Fills the injectable fields of an AssignmentsModule. The parent type's injector runs first, then
 * the progress manager field is set from its provider. The static create method only wraps its two
 * arguments in a new injector, and each injectMembers call asks the provider again rather than
 * reusing an earlier value.
 */
package org.alrilix.android.reactnative;

import com.facebook.react.bridge.ReactContextBaseJavaModule;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.alrilix.core.progress.CurrentUserProgressManager;

public final class AssignmentsModule_MembersInjector implements MembersInjector<AssignmentsModule> {
  private final MembersInjector<ReactContextBaseJavaModule> supertypeInjector;

  private final Provider<CurrentUserProgressManager> mProgressManagerProvider;

  public AssignmentsModule_MembersInjector(
      MembersInjector<ReactContextBaseJavaModule> supertypeInjector,
      Provider<CurrentUserProgressManager> mProgressManagerProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mProgressManagerProvider = mProgressManagerProvider;
  }

  @Override
  public void injectMembers(final AssignmentsModule instance) {
    // A null target fails at once with a NullPointerException, before the parent injector or any
    // provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mProgressManager = mProgressManagerProvider.get();
  }

  public static MembersInjector<AssignmentsModule> create(
      MembersInjector<ReactContextBaseJavaModule> supertypeInjector,
      Provider<CurrentUserProgressManager> mProgressManagerProvider) {
    return new AssignmentsModule_MembersInjector(supertypeInjector, mProgressManagerProvider);
  }
}
