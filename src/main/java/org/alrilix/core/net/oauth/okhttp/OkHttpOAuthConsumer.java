package org.alrilix.core.net.oauth.okhttp;

import oauth.signpost.AbstractOAuthConsumer;

import org.alrilix.core.net.oauth.OAuthConsumerValues;

public class OkHttpOAuthConsumer extends AbstractOAuthConsumer {
    public OkHttpOAuthConsumer(OAuthConsumerValues consumerValues) {

        // Hands the consumer key and secret to signpost; a null consumerValues throws
        // NullPointerException.
        super(consumerValues.key(), consumerValues.secret());
    }
}
