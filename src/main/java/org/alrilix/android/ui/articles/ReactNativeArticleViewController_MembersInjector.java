/*
 * Dagger members injector for ReactNativeArticleViewController. injectMembers rejects a null
 * target and lets the superclass injector fill the inherited fields first. It then sets
 * mWebViewConfigurator from its provider. create is a static factory that takes the same two
 * arguments as the constructor.
 */
package org.alrilix.android.ui.articles;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.alrilix.android.net.WebViewConfigurator;
import org.alrilix.android.ui.AbstractBaseReactNativeViewController;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class ReactNativeArticleViewController_MembersInjector implements
        MembersInjector<ReactNativeArticleViewController> {

    private final MembersInjector<AbstractBaseReactNativeViewController>
            supertypeInjector;
    // The provider is asked once for each injectMembers call, so each controller receives whatever
    // instance the provider returns at that moment.
    private final Provider<WebViewConfigurator> mWebViewConfiguratorProvider;

    public ReactNativeArticleViewController_MembersInjector(
            MembersInjector<AbstractBaseReactNativeViewController>
                    supertypeInjector,
            Provider<WebViewConfigurator> mWebViewConfiguratorProvider) {
        this.supertypeInjector = supertypeInjector;
        this.mWebViewConfiguratorProvider = mWebViewConfiguratorProvider;
    }

    @Override
    public void injectMembers(ReactNativeArticleViewController instance) {
        // A null target fails at once with a NullPointerException instead of failing partway
        // through the field assignments.
        if (instance == null) {
            throw new NullPointerException(
                    "Cannot inject members into a null reference");
        }
        // Inherited fields are injected before this class's own field, so the base controller's
        // state is in place first.
        supertypeInjector.injectMembers(instance);
        instance.mWebViewConfigurator =
                mWebViewConfiguratorProvider.get();
    }

    public static MembersInjector<ReactNativeArticleViewController> create(
            MembersInjector<AbstractBaseReactNativeViewController>
                    supertypeInjector,
            Provider<WebViewConfigurator> mWebViewConfiguratorProvider) {
        return new ReactNativeArticleViewController_MembersInjector(
                supertypeInjector,
                mWebViewConfiguratorProvider);
    }
}
