package org.alrilix.android.net;

import android.webkit.JavascriptInterface;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.MoreObjects;

import rx.subjects.PublishSubject;

/**
 * Publishes values returned from JavaScript run in a WebView.
 */
public final class JavaScriptExecutor {
    private static int EXECUTOR_COUNTER;
    @VisibleForTesting
    PublishSubject<IndexedResult> mResultSubject;

    /**
     * Wraps whatever value JavaScript handed back. The value is only exposed through toString.
     */
    public static final class Result {
        private final Object mValue;

        Result(Object value) {
            mValue = value;
        }

        @Override
        public String toString() {
            return MoreObjects.toStringHelper(this)
                    .add("value", mValue)
                    .toString();
        }
    }

    /**
     * Tags each result with the index JavaScript passed back, so a result can be matched to the
     * call that produced it.
     */
    abstract static class IndexedResult {
        abstract int index();
        abstract Result result();

        static IndexedResult create(int index, Result result) {
            return new AutoValue_JavaScriptExecutor_IndexedResult(index, result);
        }
    }

    /**
     * A class designed to be added as an interface to a WebView for easier execution of JavaScript.
     */
    private final class Executor {
        Executor() {}

        /**
         * Only methods annotated with JavascriptInterface can be called from page JavaScript.
         * WebView calls them on its own background thread, so results are published on that
         * thread.
         */
        @JavascriptInterface
        public void returnValue(int index, Object returnValue) {
            Result result = new Result(returnValue);
            mResultSubject.onNext(IndexedResult.create(index, result));
        }
    }
}
