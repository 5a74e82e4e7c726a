package org.alrilix.core.net.oauth;

import com.google.common.base.Preconditions;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.OAuthProvider;

import okhttp3.OkHttpClient;

import org.alrilix.core.net.oauth.okhttp.OkHttpOAuthConsumer;
import org.alrilix.core.net.oauth.okhttp.OkHttpOAuthProvider;

/**
 * OAuth resources.
 */
public abstract class OAuthConnectorResources {
    public final OAuthConnectorUrls urls;

    protected OAuthConnectorResources(OAuthConnectorUrls urls) {
        this.urls = Preconditions.checkNotNull(urls);
    }

    /**
     * Resources whose consumers and providers talk to the given endpoints through OkHttp.
     */
    public static OAuthConnectorResources forOkHttp(
            OAuthConnectorUrls urls,
            OkHttpClient okHttpClient,
            OAuthConsumerValues consumerValues) {
        Preconditions.checkNotNull(okHttpClient);
        Preconditions.checkNotNull(consumerValues);
        return new OAuthConnectorResources(urls) {
            @Override
            public OAuthConsumer createConsumer() {
                return new OkHttpOAuthConsumer(consumerValues);
            }

            @Override
            public OAuthProvider createProvider() {
                return OkHttpOAuthProvider.newInstance(urls, okHttpClient);
            }
        };
    }

    /**
     * Creates an OAuthConsumer.
     */
    public abstract OAuthConsumer createConsumer();

    /**
     * Creates an OAuthProvider for the request and access token endpoints of {@link #urls}.
     */
    public abstract OAuthProvider createProvider();
}
