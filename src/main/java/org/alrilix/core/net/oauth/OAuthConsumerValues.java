/*
 * Value type for an application's OAuth consumer key and secret. create checks that both strings
 * are non-empty before building the immutable implementation, and toString masks the secret so
 * that logging an instance does not print it.
 */
package org.alrilix.core.net.oauth;

import com.google.common.base.MoreObjects;

import org.alrilix.core.storage.Strings;

/**
 * Represents the consumer key and secret needed to perform actions on behalf of an application.
 */
public abstract class OAuthConsumerValues {
    public static OAuthConsumerValues create(String key, String secret) {
        return new AutoValue_OAuthConsumerValues(Strings.checkNotEmpty(key), Strings.checkNotEmpty(secret));
    }

    public static OAuthConsumerValues createAnointed() {
        // The fixed strings go through create, so they pass the same non-empty checks as any
        // caller-supplied values.
        return create("CONSUMER_KEY_PLACEHOLDER", "CONSUMER_SECRET_PLACEHOLDER");
    }


    public abstract String key();

    public abstract String secret();

    @Override
    public final String toString() {
        return MoreObjects.toStringHelper(this)
                .add("key", key())
                .add("secret", "[secret]")
                .toString();
    }
}
