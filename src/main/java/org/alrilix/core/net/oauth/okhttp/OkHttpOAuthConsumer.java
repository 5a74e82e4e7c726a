/*
 * Signpost consumer built from the consumer key and secret that signs OkHttp requests by wrapping
 * them in OkHttpOAuthRequest.
 */
package org.alrilix.core.net.oauth.okhttp;

import oauth.signpost.AbstractOAuthConsumer;
import oauth.signpost.http.HttpRequest;

import okhttp3.Request;

import org.alrilix.core.net.oauth.OAuthConsumerValues;

public class OkHttpOAuthConsumer extends AbstractOAuthConsumer {
    public OkHttpOAuthConsumer(OAuthConsumerValues consumerValues) {

        super(consumerValues.key(), consumerValues.secret());
    }

    /**
     * Accepts an OkHttp {@link Request}, as passed to {@code sign(Object)}.
     */
    @Override
    protected HttpRequest wrap(Object request) {
        // Any argument that is not a Request fails here with a ClassCastException.
        return new OkHttpOAuthRequest((Request) request);
    }
}
