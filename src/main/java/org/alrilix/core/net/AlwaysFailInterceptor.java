package org.alrilix.core.net;

import com.google.common.base.Preconditions;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

import org.alrilix.core.exceptions.BaseRuntimeException;
import org.alrilix.core.logging.KALogger;

/**
 * Reports every request that reaches it as a disallowed request (non-fatal failure),
 * then lets the request proceed.
 */
public class AlwaysFailInterceptor implements Interceptor {

    private final KALogger mLogger;

    public AlwaysFailInterceptor(KALogger logger) {
        mLogger = Preconditions.checkNotNull(logger);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The failure is only logged, never thrown, so the disallowed request still goes out and
        // its response is returned unchanged.
        mLogger.nonFatalFailure(new BaseRuntimeException("Tried to make a disallowed request: " + chain.request()));
        return chain.proceed(chain.request());
    }
}
