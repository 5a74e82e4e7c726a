/*
 * Copies the handwriting engine's resource files from the app's "math" assets folder into a "math"
 * directory under the app's files directory, then configures a MathWidgetApi from that directory
 * on the main thread. configure builds on prepareMyScriptIfNecessary, which lets one subscriber
 * run the copy on a dedicated single-thread scheduler and publishes success through a
 * BehaviorSubject that other subscribers wait on. The started flag and the subject are the state
 * shared across calls, and setInputGrammar runs only after a copy has completed.
 */
package org.alrilix.android.ui.exercises.input;

import android.content.Context;

import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;
import com.evtatec.atk.maw.MathWidgetApi;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.alrilix.android.ui.utils.ResourceUtils;
import org.alrilix.core.exercises.models.InputGrammar;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.util.ObservableUtils;

import rx.Observable;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;

/**
 * Responsible for ensuring that the MyScript engine is correctly configured
 * and ready for use.
 */
public final class MyScriptConfigurator {
    private final Context mContext;
    private final File mResourceDir;
    /**
     * Runs the blocking file copy off the subscriber's thread.
     */
    private final Scheduler mCopyFilesScheduler = ObservableUtils.singleThreadScheduler(
            MyScriptConfigurator.class.getName());
    /**
     * Starts false, so waiters filter for true; because it replays its latest value, a subscriber
     * arriving after a finished copy completes at once.
     */
    private final BehaviorSubject<Boolean> mPreparedSubject = BehaviorSubject.create(false);
    /**
     * Set by the subscriber that wins the copy and cleared again if the copy errors.
     */
    private final AtomicBoolean mHasStartedPreparing = new AtomicBoolean(false);
    private final KALogger mLogger;

    public MyScriptConfigurator(Context context, KALogger logger) {
        mContext = Preconditions.checkNotNull(context);
        mResourceDir = new File(mContext.getFilesDir(), "math");
        mLogger = Preconditions.checkNotNull(logger);
    }

    /**
     * Blocking I/O, run on mCopyFilesScheduler; copies each grammar's file plus the shared
     * "math-ak.res", so two grammar values give three files.
     */
    final void copyFiles() throws IOException {
        mLogger.d("Copying files on thread: " + Thread.currentThread().getName());

        List<String> resourceFileNames = FluentIterable.from(InputGrammar.values())
                .transform(grammar -> grammar.fileName)
                .append("math-ak.res")
                .toList();

        ResourceUtils.copyResourcesFromAssets(
                mContext.getAssets(),
                "math",
                resourceFileNames,
                mResourceDir);
    }

    private void setInputGrammar(MathWidgetApi mathWidgetApi, InputGrammar inputGrammar) {
        String[] resourceFileNames = {
                "math-ak.res",
                inputGrammar.fileName
        };
        // The path must be the directory copyFiles filled, since configure looks up the two names
        // listed above inside it.
        mathWidgetApi.setResourcesPath(mResourceDir.getPath());
        mathWidgetApi.configure(
                mContext,
                resourceFileNames,
                CertificateLoader.loadCertificate().getBytes(),
                4);
    }

    public Observable<Void> prepareMyScriptIfNecessary() {
        return Observable.defer(() -> {
            Observable<Void> returnVal;
            // Only the first subscriber gets the copy; the check runs at subscription, so files
            // are copied only once one is subscribed, and every later subscriber completes only
            // after that copy finishes. A failed copy lets the next subscriber try again.
            if (mHasStartedPreparing.compareAndSet(false, true)) {
                mLogger.d("Preparing MyScript for configuration.");
                returnVal = ObservableUtils.makeObservable(() -> copyFiles())
                        .subscribeOn(mCopyFilesScheduler)
                        .doOnError(e -> mHasStartedPreparing.set(false))
                        .doOnCompleted(() -> {
                            mLogger.d("MyScript preparation complete.");
                            mPreparedSubject.onNext(true);
                        });
            } else {
                mLogger.d("Skipping MyScript preparation; the preparation process is either in " +
                        "progress or has already completed.");
                // Waiters never receive the copy's error: after a failure the subject stays false
                // and they keep waiting until a later copy succeeds.
                returnVal = mPreparedSubject.filter(isPrepared -> isPrepared)
                        .first()
                        .ignoreElements()
                        .cast(Void.class);
            }
            return returnVal;
        });
    }

    public Observable<Void> configure(MathWidgetApi mathWidgetApi, InputGrammar inputGrammar) {
        // An error from preparation skips both completion steps, so the widget is configured only
        // after a successful copy, and observeOn moves that configuration onto the main thread.
        return prepareMyScriptIfNecessary()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnCompleted(() -> mLogger.d("Setting MathWidget grammar: " + inputGrammar.name()))
                .doOnCompleted(() -> setInputGrammar(mathWidgetApi, inputGrammar))
                .compose(ObservableUtils.voidTransformer());
    }
}
