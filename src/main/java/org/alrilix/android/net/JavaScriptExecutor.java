package org.alrilix.android.net;

import android.annotation.SuppressLint;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

import java.util.concurrent.atomic.AtomicInteger;

import org.alrilix.core.javascript.JavaScriptCommand;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Publishes values returned from JavaScript run in a WebView.
 */
public final class JavaScriptExecutor {
    private static int EXECUTOR_COUNTER;
    @VisibleForTesting
    PublishSubject<IndexedResult> mResultSubject;
    private final WebView mWebView;
    private final String mInterfaceName;
    private final AtomicInteger mNextIndex = new AtomicInteger();

    /**
     * The tag only makes the page-side name of this executor readable; each executor gets its own
     * name, so several can serve one WebView.
     */
    @SuppressLint("AddJavascriptInterface")
    public JavaScriptExecutor(WebView webView, String tag) {
        mWebView = Preconditions.checkNotNull(webView);
        mResultSubject = PublishSubject.create();
        mInterfaceName = "javaScriptExecutor" + tag + (EXECUTOR_COUNTER++);
        mWebView.addJavascriptInterface(new Executor(), mInterfaceName);
    }

    /**
     * Runs the command in the page when subscribed, then emits the text of the value it returned
     * and completes.
     */
    public Observable<String> execute(JavaScriptCommand command) {
        return Observable.defer(() -> {
            int index = mNextIndex.getAndIncrement();
            String script = String.format("javascript:%s.returnValue(%d, String(%s));",
                    mInterfaceName, index, command.asExpression());
            return mResultSubject
                    .filter(indexedResult -> indexedResult.index() == index)
                    .take(1)
                    .map(indexedResult -> String.valueOf(indexedResult.result().mValue))
                    .doOnSubscribe(() -> mWebView.post(() -> mWebView.loadUrl(script)));
        });
    }

    /**
     * Ends every pending execution and detaches this executor from the page.
     */
    public void onDestroy() {
        mWebView.removeJavascriptInterface(mInterfaceName);
        mResultSubject.onCompleted();
    }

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
