package org.alrilix.core.net.oauth.okhttp;

import com.google.common.base.Preconditions;

import oauth.signpost.AbstractOAuthProvider;
import oauth.signpost.http.HttpRequest;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.alrilix.core.net.oauth.OAuthConnectorUrls;

/**
 * This class represents a OkHttp-backed OAuth Provider, able to retrieve OAuth tokens from the Khan
 * Academy OAuth API.
 */
public final class OkHttpOAuthProvider extends AbstractOAuthProvider {
    private final OkHttpClient mOkHttpClient;

    /**
     * Creates a new OAuthProvider backed by OkHttp.
     *
     * @param oAuthConnectorUrls the URL structure that {@code this} will use.
     * @return The newly created provider.
     */
    public static OkHttpOAuthProvider newInstance(
            OAuthConnectorUrls oAuthConnectorUrls,
            OkHttpClient okHttpClient) {
        // Checked here because the endpoints are read before the constructor runs. The client is
        // checked in the constructor.
        Preconditions.checkNotNull(oAuthConnectorUrls);
        return new OkHttpOAuthProvider(
                oAuthConnectorUrls.requestTokenEndpoint().toString(),
                oAuthConnectorUrls.accessTokenEndpoint().toString(),
                okHttpClient);
    }

    /**
     * @see AbstractOAuthProvider#AbstractOAuthProvider(String requestTokenEndpointUrl, String
     * accessTokenEndpointUrl, String authorizationWebsiteUrl)
     */
    private OkHttpOAuthProvider(
            String requestTokenEndpointUrl,
            String accessTokenEndpointUrl,
            OkHttpClient okHttpClient) {
        // The authorization website URL is empty because the request token is authorized by a
        // direct POST, not in a browser.
        super(requestTokenEndpointUrl, accessTokenEndpointUrl, "");
        this.mOkHttpClient = Preconditions.checkNotNull(okHttpClient);
    }

    /**
     * Token requests are POSTs with an empty, untyped body. The OAuth parameters come from signing
     * the request.
     */
    @Override
    protected OkHttpOAuthRequest createRequest(String url) throws Exception {
        // POST with an empty body.
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(null, new byte[0]))
                .build();
        return new OkHttpOAuthRequest(request);
    }

    @Override
    protected OkHttpOAuthResponse sendRequest(HttpRequest request) throws Exception {
        // The cast holds because createRequest always returns OkHttpOAuthRequest, and that request
        // is what gets sent.
        OkHttpOAuthRequest oAuthRequest = (OkHttpOAuthRequest) request;
        Response response = mOkHttpClient
                // Signs the provided okhttp request.
                .newCall(oAuthRequest.buildSignedOkHttpRequest())
                .execute();
        // The wrapper reads the whole body in its constructor.
        return new OkHttpOAuthResponse(response);
    }
}
