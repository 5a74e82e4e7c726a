package org.alrilix.core.net.oauth;

import com.google.common.base.MoreObjects;

import oauth.signpost.OAuthConsumer;

import org.alrilix.core.storage.Strings;

/**
 * Simple value-class used as a composite of OAuth value and secret.
 */
public abstract class OAuthAccessToken {
    /**
     * Both arguments pass through Strings.checkNotEmpty before construction. The constructor also
     * rejects null.
     */
    public static OAuthAccessToken create(String value, String secret) {
        return new AutoValue_OAuthAccessToken(
                Strings.checkNotEmpty(value),
                Strings.checkNotEmpty(secret));
    }

    /**
     * The access token a consumer holds once {@link KhanAcademyOAuthConnector} has connected it.
     */
    public static OAuthAccessToken fromOAuthConsumer(OAuthConsumer consumer) {
        return create(consumer.getToken(), consumer.getTokenSecret());
    }

    public abstract String value();
    public abstract String secret();

    @Override
    public final String toString() {
        // The secret is masked so it never appears in logs or debug output.
        return MoreObjects.toStringHelper(this)
                .add("value", value())
                .add("secret", "[secret]")
                .toString();
    }
}
