/*
 * Provides WebViewConfigurator through NetworkingModule.webViewConfigurator. Each get() asks the
 * user-agent and locale providers for values, builds a new configurator from them, and throws on a
 * null result.
 */
package org.alrilix.android.dependencies.modules;

import dagger.internal.Factory;

import java.util.Locale;

import javax.inject.Provider;

import org.alrilix.android.net.UserAgent;
import org.alrilix.android.net.WebViewConfigurator;

public final class NetworkingModule_WebViewConfiguratorFactory implements Factory<WebViewConfigurator> {
    private final NetworkingModule module;
    private final Provider<UserAgent> userAgentProvider;
    /**
     * Which Locale this supplies is decided by the binding behind the provider, not here.
     */
    private final Provider<Locale> localeProvider;

    public NetworkingModule_WebViewConfiguratorFactory(NetworkingModule module, Provider<UserAgent> userAgentProvider, Provider<Locale> localeProvider) {
        this.module = module;
        this.userAgentProvider = userAgentProvider;
        this.localeProvider = localeProvider;
    }

    public WebViewConfigurator get() {
        // The user agent is resolved before the locale; if either provider throws, no configurator
        // is built.
        WebViewConfigurator result = this.module.webViewConfigurator(this.userAgentProvider.get(), this.localeProvider.get());
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return result;
        }
    }

    public static Factory<WebViewConfigurator> create(NetworkingModule module, Provider<UserAgent> userAgentProvider, Provider<Locale> localeProvider) {
        return new NetworkingModule_WebViewConfiguratorFactory(module, userAgentProvider, localeProvider);
    }
}
