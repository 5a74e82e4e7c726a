/*
 * Fills a DeepLinkActivity's injected members: the base class's members first, then the deep-link
 * URI subject field, then the logger factory through injectLogger. The providers are held from
 * construction and asked again on every injectMembers call.
 */
package org.alrilix.android.ui;

import android.net.Uri;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.alrilix.core.logging.KALogger;

import rx.subjects.PublishSubject;

public final class DeepLinkActivity_MembersInjector implements MembersInjector<DeepLinkActivity> {
  private final MembersInjector<AbstractBaseActivity> supertypeInjector;
  private final Provider<PublishSubject<Uri>> mDeepLinkUriSubjectProvider;
  private final Provider<KALogger.Factory> loggerFactoryProvider;

  public DeepLinkActivity_MembersInjector(
      MembersInjector<AbstractBaseActivity> supertypeInjector,
      Provider<PublishSubject<Uri>> mDeepLinkUriSubjectProvider,
      Provider<KALogger.Factory> loggerFactoryProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mDeepLinkUriSubjectProvider = mDeepLinkUriSubjectProvider;
    this.loggerFactoryProvider = loggerFactoryProvider;
  }

  @Override
  public void injectMembers(DeepLinkActivity instance) {
    // A null instance is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mDeepLinkUriSubject = mDeepLinkUriSubjectProvider.get();
    // The logger factory goes to the instance's injectLogger method rather than into a field,
    // after the subject has been set.
    instance.injectLogger(loggerFactoryProvider.get());
  }

  /**
   * Forwards its three arguments, in the same order, to the constructor.
   */
  public static MembersInjector<DeepLinkActivity> create(
      MembersInjector<AbstractBaseActivity> supertypeInjector,
      Provider<PublishSubject<Uri>> mDeepLinkUriSubjectProvider,
      Provider<KALogger.Factory> loggerFactoryProvider) {
    return new DeepLinkActivity_MembersInjector(
        supertypeInjector, mDeepLinkUriSubjectProvider, loggerFactoryProvider);
  }
}
