/*
 * Runs the connector's OAuth 1 flow against a MockWebServer, then makes one API call signed with
 * the consumer it returns. Four queued responses answer, in order, the request-token call, the
 * authorize form post, the access-token call and the signed API call, and the assertions read the
 * recorded requests back in that same order. A change in the connector's request order or count
 * shifts every later assertion.
 */
package org.alrilix.core.net.oauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Locale;

import oauth.signpost.OAuthConsumer;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.alrilix.core.net.api.ApiBaseUrl;
import org.alrilix.core.net.oauth.okhttp.OkHttpOAuthInterceptor;
import org.junit.After;
import org.junit.Test;

public class KhanAcademyOAuthConnectorTest {
    private final MockWebServer mServer = new MockWebServer();
    private final OkHttpClient mClient = new OkHttpClient();

    @After
    public void tearDown() throws Exception {
        mServer.shutdown();
    }

    @Test
    public void connectsThenSignsRequestsWithConsumerAndAccessToken() throws Exception {
        // The token and secret in this form-encoded body become the request token that the later
        // steps must send back.
        mServer.enqueue(new MockResponse().setBody("oauth_token=request-token&oauth_token_secret=rs"));
        // The authorize step gets an empty success response.
        mServer.enqueue(new MockResponse());
        mServer.enqueue(new MockResponse().setBody("oauth_token=access-token&oauth_token_secret=as"));
        mServer.enqueue(new MockResponse().setBody("{}"));
        // The locale adds lang=en to the request-token path, as the recorded path below shows.
        OAuthConnectorUrls urls = OAuthConnectorUrls.fromUrlComponents(
                new ApiBaseUrl(mServer.url("/").toString()).getUrl(),
                Locale.ENGLISH,
                "/api/auth2/request_token",
                "/api/auth2/access_token",
                "/api/auth2/authorize");
        // The same OkHttpClient is used for the OAuth resources and for the connector itself.
        KhanAcademyOAuthConnector connector = new KhanAcademyOAuthConnector(
                OAuthConnectorResources.forOkHttp(urls, mClient, OAuthConsumerValues.create("ck", "cs")),
                mClient);

        // Runs the request-token, authorize and access-token steps and returns a consumer holding
        // the access token and its secret.
        OAuthConsumer consumer = connector.connectWithIdentifierPassword("learner", "pw");
        // newBuilder shares the base client's settings; the interceptor signs each request made
        // through this client with the consumer.
        mClient.newBuilder()
                .addInterceptor(new OkHttpOAuthInterceptor(consumer))
                .build()
                .newCall(new Request.Builder().url(mServer.url("/api/internal/user")).build())
                .execute()
                .close();

        RecordedRequest requestToken = mServer.takeRequest();
        assertEquals("/api/auth2/request_token?lang=en", requestToken.getPath());
        // The first step is already signed with the consumer key.
        assertTrue(requestToken.getHeader("Authorization").contains("oauth_consumer_key=\"ck\""));
        RecordedRequest authorize = mServer.takeRequest();
        // The identifier and password are posted in the form body along with the request token.
        assertEquals("oauth_token=request-token&identifier=learner&password=pw",
                authorize.getBody().readUtf8());
        // The access-token request is signed with the request token obtained in the first step.
        assertTrue(mServer.takeRequest().getHeader("Authorization").contains("oauth_token=\"request-token\""));
        // The consumer now holds the access token and its secret from the third response.
        assertEquals(OAuthAccessToken.create("access-token", "as"), OAuthAccessToken.fromOAuthConsumer(consumer));
        // The API call's header must carry the consumer key, the access token and an HMAC-SHA1
        // signature.
        String signed = mServer.takeRequest().getHeader("Authorization");
        assertTrue(signed, signed.startsWith("OAuth "));
        assertTrue(signed, signed.contains("oauth_consumer_key=\"ck\""));
        assertTrue(signed, signed.contains("oauth_token=\"access-token\""));
        assertTrue(signed, signed.contains("oauth_signature_method=\"HMAC-SHA1\""));
        assertTrue(signed, signed.contains("oauth_signature=\""));
    }
}
