/*
 * Gets an authorized OAuth consumer through three steps: fetch a request token, authorize it by
 * posting a form with the caller's credentials, then exchange it for an access token. The public
 * connect methods differ only in the form fields they supply. These are an identifier and
 * password, a Google or Facebook token that may carry an existing phantom access token, or a
 * request to create a phantom. Each call builds a fresh provider and consumer, so calls share no
 * token state.
 */
package org.alrilix.core.net.oauth;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;

import java.io.IOException;
import java.util.Map;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.OAuthProvider;
import oauth.signpost.exception.OAuthCommunicationException;
import oauth.signpost.exception.OAuthExpectationFailedException;
import oauth.signpost.exception.OAuthMessageSignerException;
import oauth.signpost.exception.OAuthNotAuthorizedException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.alrilix.core.exceptions.BaseRuntimeException;

/**
 * Connector that knows how to authenticate with the KA API and get access tokens.
 */
public final class KhanAcademyOAuthConnector {
    private final OAuthConnectorResources mOAuthResources;
    private final OkHttpClient mOkHttpClient;

    public KhanAcademyOAuthConnector(OAuthConnectorResources oAuthResources, OkHttpClient okHttpClient) {
        this.mOAuthResources = Preconditions.checkNotNull(oAuthResources);
        this.mOkHttpClient = Preconditions.checkNotNull(okHttpClient);
    }

    public OAuthConsumer connectWithIdentifierPassword(String tokenName, String token)
            throws AuthConsumerCreationException {
        // ImmutableMap.of throws on a null value, so a null name or token fails here, before any
        // network call.
        Map<String, String> parameters = ImmutableMap.of(
                "identifier", tokenName,
                "password", token);
        return connectWithParameters(parameters);
    }

    public OAuthConsumer connectWithGoogleToken(
            String tokenAuthData,
            Optional<OAuthAccessToken> sourceAccessToken)
            throws AuthConsumerCreationException {
        ImmutableMap.Builder<String, String> parametersBuilder = ImmutableMap.builder();
        parametersBuilder.put("new_google_access_token", tokenAuthData);
        // The phantom_access_token field is added only when a source token is present; otherwise
        // the form carries just the Google token.
        if (sourceAccessToken.isPresent()) {
            parametersBuilder.put("phantom_access_token", sourceAccessToken.get().value());
        }
        return connectWithParameters(parametersBuilder.build());
    }

    public OAuthConsumer connectWithFacebookToken(
            String facebookAccessToken,
            Optional<OAuthAccessToken> sourceAccessToken)
            throws AuthConsumerCreationException {
        ImmutableMap.Builder<String, String> parameters = ImmutableMap.builder();
        parameters.put("facebook_access_token", facebookAccessToken);
        if (sourceAccessToken.isPresent()) {
            parameters.put("phantom_access_token", sourceAccessToken.get().value());
        }

        return connectWithParameters(parameters.build());
    }

    public OAuthConsumer connectWithPhantom() throws AuthConsumerCreationException {
        return connectWithParameters(ImmutableMap.of("create_phantom", "1"));
    }

    private OAuthConsumer connectWithParameters(Map<String, String> parameters)
            throws AuthConsumerCreationException {
        // Out-of-band callback; no verifier is passed when retrieving the access token.
        String callbackUrl = "oob";

        // A new provider and consumer for each call keep the tokens of repeated or concurrent
        // connects apart.
        OAuthProvider provider = mOAuthResources.createProvider();
        OAuthConsumer consumer = mOAuthResources.createConsumer();
        try {
            // The order is required: a request token must exist before it can be authorized, and
            // the access token can be fetched only after the authorization post has succeeded.
            provider.retrieveRequestToken(consumer, callbackUrl);
            String requestToken = consumer.getToken();

            authorizeRequestToken(requestToken, parameters);
            // The empty verifier goes with the oob callback. On success the consumer now holds the
            // access token used to sign later requests.
            provider.retrieveAccessToken(consumer, "");
        } catch (OAuthMessageSignerException
                | OAuthNotAuthorizedException
                | OAuthExpectationFailedException
                | OAuthCommunicationException exception) {
            // Only the four signpost exceptions are wrapped here; a BaseRuntimeException thrown by
            // the authorization step passes through unwrapped.
            throw new AuthConsumerCreationException(exception);
        }
        return consumer;
    }

    private void authorizeRequestToken(String requestToken, Map<String, String> parameters) {
        // The request token comes first in the form, followed by each caller parameter in the
        // map's iteration order.
        FormBody.Builder formBuilder = new FormBody.Builder().add("oauth_token", requestToken);
        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            formBuilder.add(entry.getKey(), entry.getValue());
        }

        Request request = new Request.Builder()
                .url(mOAuthResources.urls.authorizationEndpoint().toString())
                .post(formBuilder.build())
                .build();

        try {
            Response response = mOkHttpClient.newCall(request).execute();
            // Any status of 300 or above counts as a failed authorization. The body is closed
            // before throwing, so the connection is released on both paths.
            if (response.code() >= 300) {
                response.body().close();
                throw new BaseRuntimeException("Authorize error when trying to connect to the Khan Academy API: " + response);
            }
            response.body().close();
        } catch (IOException ioException) {
            throw new BaseRuntimeException("Could not execute authorization request", ioException);
        }
    }

    /**
     * Carries the underlying signpost failure as its cause, under one fixed message.
     */
    public static class AuthConsumerCreationException extends BaseRuntimeException {
        public AuthConsumerCreationException(Exception exception) {
            super("Retrieving a token failed", exception);
        }
    }
}
