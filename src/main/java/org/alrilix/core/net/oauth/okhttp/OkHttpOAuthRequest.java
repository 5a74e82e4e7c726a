/*
 * Adapts an immutable OkHttp Request to signpost's mutable HttpRequest. Reads come from the
 * wrapped request, and a URL change replaces it with a rebuilt copy. Header writes are held in a
 * side map until buildSignedOkHttpRequest copies them onto a new request, so that call must come
 * after signing.
 */
package org.alrilix.core.net.oauth.okhttp;

import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import oauth.signpost.http.HttpRequest;

import okhttp3.MediaType;
import okhttp3.Request;

import okio.Buffer;

public final class OkHttpOAuthRequest implements HttpRequest {

    private Request mRequest;
    /**
     * Headers set during signing; in getAllHeaders they override original headers of the same
     * name.
     */
    private final Map<String, String> mUpdatedHeaders;

    public OkHttpOAuthRequest(Request request) {
        mRequest = Preconditions.checkNotNull(request);
        mUpdatedHeaders = Maps.newHashMap();
    }

    @Override
    public String getMethod() {
        return mRequest.method();
    }

    @Override
    public String getRequestUrl() {
        return mRequest.url().toString();
    }

    @Override
    public void setRequestUrl(String url) {
        mRequest = mRequest.newBuilder().url(url).build();
    }

    @Override
    public Map<String, String> getAllHeaders() {
        Map<String, String> headers = Maps.newHashMap();
        // header(name) returns only the last value, so a header sent twice appears here once, with
        // its later value.
        for (String name : mRequest.headers().names()) {
            headers.put(name, mRequest.header(name));
        }
        headers.putAll(mUpdatedHeaders);
        return headers;
    }

    @Override
    public Object unwrap() {
        return mRequest;
    }

    @Override
    public void setHeader(String name, String value) {
        mUpdatedHeaders.put(name, value);
    }

    @Override
    public String getHeader(String name) {
        // Reads only the wrapped request, so a value passed to setHeader is not visible here.
        return mRequest.header(name);
    }

    @Override
    public InputStream getMessagePayload() throws IOException {
        // The body is copied into an in-memory buffer to expose it as a stream.
        Buffer buffer = new Buffer();
        mRequest.body().writeTo(buffer);
        return buffer.inputStream();
    }

    @Override
    public String getContentType() {
        if (mRequest.body() != null) {
            MediaType contentType = mRequest.body().contentType();
            if (contentType != null) {
                return contentType.toString();
            }
        }
        return null;
    }

    public Request buildSignedOkHttpRequest() {
        Preconditions.checkState(!mUpdatedHeaders.isEmpty(), "Headers were not modified when signing request");
        Request.Builder requestBuilder = mRequest.newBuilder();
        for(Map.Entry<String, String> updatedHeader : mUpdatedHeaders.entrySet()) {
            // addHeader appends, so if the original request already carried a header of the same
            // name, both values are sent.
            requestBuilder.addHeader(updatedHeader.getKey(), updatedHeader.getValue());
        }
        return requestBuilder.build();
    }
}
