package org.alrilix.core.net.oauth;

import oauth.signpost.OAuthConsumer;

/**
 * OAuth resources.
 */
public abstract class OAuthConnectorResources {
    /**
     * Creates an OAuthConsumer.
     */
    public abstract OAuthConsumer createConsumer();
}
