/*
 * OkHttp interceptor that signs every outgoing request with a signpost consumer and forwards the
 * signed copy down the chain.
 */
package org.alrilix.core.net.oauth.okhttp;

import com.google.common.base.Preconditions;

import java.io.IOException;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.exception.OAuthCommunicationException;
import oauth.signpost.exception.OAuthExpectationFailedException;
import oauth.signpost.exception.OAuthMessageSignerException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class OkHttpOAuthInterceptor implements Interceptor {

    private final OAuthConsumer mOAuthConsumer;

    public OkHttpOAuthInterceptor(OAuthConsumer oAuthConsumer) {
        mOAuthConsumer = Preconditions.checkNotNull(oAuthConsumer);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The wrapper collects the headers the consumer writes, because an OkHttp Request cannot
        // be changed in place.
        OkHttpOAuthRequest oAuthRequest = new OkHttpOAuthRequest(request);
        try {
            // This sets our headers directly on the oAuthRequest
            mOAuthConsumer.sign(oAuthRequest);
        } catch (OAuthMessageSignerException | OAuthExpectationFailedException | OAuthCommunicationException e) {
            // Signing failures are re-wrapped in an IOException to fit the interceptor's signature.
            throw new IOException(e);
        }
        // The signed copy replaces the original. buildSignedOkHttpRequest throws
        // IllegalStateException if signing wrote no header, so an unsigned request does not go out
        // silently.
        return chain.proceed(oAuthRequest.buildSignedOkHttpRequest());
    }
}
