/*
 * Adapts an OkHttp response to signpost's HttpResponse. The status code, reason phrase and raw
 * response come straight from the OkHttp object, while the body is read fully into memory when the
 * wrapper is built.
 */
package org.alrilix.core.net.oauth.okhttp;

import com.google.common.base.Preconditions;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import oauth.signpost.http.HttpResponse;

import okhttp3.Response;

/**
 * Wraps an OkHttp response in a way that oauth-signpost can interpret.
 */
public class OkHttpOAuthResponse implements HttpResponse {
    private final Response mResponse;
    private final ByteArrayInputStream mResponseBody;

    public OkHttpOAuthResponse(Response response) throws IOException {
        this.mResponse = Preconditions.checkNotNull(response);
        // bytes() reads and closes the OkHttp body, so getContent serves this buffered copy. Every
        // getContent call returns the same stream, so a second read continues where the first
        // stopped.
        this.mResponseBody = new ByteArrayInputStream(mResponse.body().bytes());
    }

    @Override
    public int getStatusCode() {
        return mResponse.code();
    }

    @Override
    public String getReasonPhrase() {
        return mResponse.message();
    }

    @Override
    public Object unwrap() {
        return mResponse;
    }

    @Override
    public InputStream getContent() throws IOException {
        return mResponseBody;
    }
}
