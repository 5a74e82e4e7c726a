/*
 * Turns conversion marks and article views into RNEvent messages and pushes them onto one static
 * ReplaySubject, which other code reads through getRNEventSubject. markConversion merges the
 * caller's extras with device defaults (time, connectivity, display size, languages and the static
 * curriculum key) into a Conversion, then sends its id and extra JSON as strings. Because the
 * subject and the curriculum key are static, every instance writes to the same stream and reads
 * the same key. close completes only the per-instance conversion subject, not the shared event
 * stream.
 */
package org.alrilix.core.tracking;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableSet;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.ConnectivityMonitor;
import org.alrilix.core.tracking.models.Conversion;
import org.alrilix.core.tracking.models.ConversionExtras;
import org.alrilix.core.tracking.models.ConversionId;
import org.alrilix.core.tracking.models.DisplayMetrics;
import org.alrilix.core.tracking.models.ExtraValue;
import org.alrilix.core.tracking.persistence.ConversionDatabase;

import rx.Observable;
import rx.Scheduler;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subjects.ReplaySubject;

public class AnalyticsManager extends ConversionMarker implements Closeable {

    private final ConnectivityMonitor mConnectivityMonitor;
    private final ConversionDatabase mConversionDatabase;
    private final DisplayMetrics mDisplayMetrics;
    private final KALogger mLogger;
    private final Scheduler mRetryScheduler;
    private final PublishSubject<Void> mConversionSubject;

    /**
     * ReplaySubject.create() keeps every event with no size limit, so a subscriber that attaches
     * late still receives the whole history since class load.
     */
    private static final ReplaySubject<RNEvent> RN_EVENT_SUBJECT = ReplaySubject.create();

    /**
     * Non-static inner class, so each event is created through an AnalyticsManager instance; the
     * data map is stored and returned as the same reference, so changes made by either side are
     * visible to the other.
     */
    public class RNEvent {

        private final String mEventName;
        private final HashMap mData;

        RNEvent(String eventName, HashMap data) {
            mEventName = eventName;
            mData = data;
        }

        public String getEventName() {
            return mEventName;
        }

        public HashMap getData() {
            return mData;
        }
    }

    private final Locale mDeviceLocale;

    /**
     * Shared by all instances; absent until changeCurriculum is called, and read again on every
     * markConversion.
     */
    private static Optional<String> mCurriculumKey = Optional.absent();

    public AnalyticsManager(ConversionDatabase conversionDatabase,
                            ConnectivityMonitor connectivity,
                            KALogger logger,
                            DisplayMetrics displayMetrics,
                            Scheduler retryScheduler,
                            long flushBatchDurationSeconds,
                            Locale deviceLocale) {
        // Delegates with Schedulers.computation() as the flush-batch scheduler; the
        // package-private constructor lets same-package callers supply another one.
        this(conversionDatabase,
                connectivity,
                logger,
                displayMetrics,
                retryScheduler,
                Schedulers.computation(),
                flushBatchDurationSeconds,
                deviceLocale);
    }

    /* package private */ AnalyticsManager(ConversionDatabase conversionDatabase,
                                           ConnectivityMonitor connectivity,
                                           KALogger logger,
                                           DisplayMetrics displayMetrics,
                                           Scheduler retryScheduler,
                                           Scheduler flushBatchScheduler,
                                           long flushBatchDurationSeconds,
                                           Locale deviceLocale) {

        mConversionDatabase = Preconditions.checkNotNull(conversionDatabase);
        mConnectivityMonitor = Preconditions.checkNotNull(connectivity);
        mLogger = Preconditions.checkNotNull(logger);
        mDisplayMetrics = Preconditions.checkNotNull(displayMetrics);
        mRetryScheduler = Preconditions.checkNotNull(retryScheduler);

        // Zero is allowed and only skips the throttling step below; a negative value such as -1
        // throws IllegalArgumentException before any subject is created.
        Preconditions.checkArgument(flushBatchDurationSeconds >= 0,
                "Invalid throttleInterval: " + flushBatchDurationSeconds);

        // Unlike the other arguments this is not null-checked, so a null locale fails later, with
        // NullPointerException, when markConversion reads its language.
        mDeviceLocale = deviceLocale;

        mConversionSubject = PublishSubject.create();
        Observable<Void> subject = mConversionSubject.startWith((Void) null);

        if (flushBatchDurationSeconds > 0) {
            subject.throttleLast(flushBatchDurationSeconds, TimeUnit.SECONDS);
        }
    }

    /**
     * Static setter, so the new key applies to every AnalyticsManager and all later conversions;
     * Optional.absent() makes them report the string "NULL".
     */
    public static void changeCurriculum(Optional<String> curriculumKey) {
        mCurriculumKey = curriculumKey;
    }

    @Override
    public void markConversion(ConversionId identifier,
                               Iterable<ExtraValue> extraValues) {
        // Defaults are appended after the caller's extras and the result is made a set; a caller
        // extra with the same key as a default but a different value, such as its own timestamp,
        // makes Conversion.create throw IllegalArgumentException.
        Conversion conversion = Conversion.create(identifier, FluentIterable.from(extraValues)
                .append(getDefaultExtraValues()).toSet());

        // Both values are strings: id is ConversionId.toString() and extra is the serialized JSON
        // text, so the receiver has to parse extra itself.
        HashMap mRNData = new HashMap<String, String>();
        mRNData.put("id", identifier.toString());
        mRNData.put("extra", conversion.extra().toString());

        RNEvent mRNEventMessage = new RNEvent("markMinorConversion", mRNData);

        RN_EVENT_SUBJECT.onNext(mRNEventMessage);
    }

    private Set<ExtraValue> getDefaultExtraValues() {
        // Built fresh on each call: timestamp is the current epoch milliseconds, isOffline inverts
        // the current connectivity, appLanguage comes from the JVM default locale at call time,
        // while deviceLanguage comes from the locale given to the constructor.
        return ImmutableSet.of(
                ConversionExtras.TIMESTAMP.withValue(System.currentTimeMillis()),
                ConversionExtras.IS_OFFLINE.withValue(!mConnectivityMonitor.getCurrentConnectivity().isOnline()),
                ConversionExtras.HEIGHT.withValue(mDisplayMetrics.height()),
                ConversionExtras.WIDTH.withValue(mDisplayMetrics.width()),
                ConversionExtras.DPI.withValue(mDisplayMetrics.dpi()),
                ConversionExtras.APP_LANGUAGE.withValue(Locale.getDefault().getLanguage()),
                ConversionExtras.DEVICE_LANGUAGE.withValue(mDeviceLocale.getLanguage()),
                ConversionExtras.CURRICULUM_KEY.withValue(mCurriculumKey.or("NULL")));
    }

    /**
     * Reports an article view to the React Native side, with where the article sits in the tree.
     */
    public void markArticleView(
            String referrer,
            String domainId,
            String subjectId,
            String topicId,
            String tutorialId,
            String articleId,
            String articleTitle) {
        HashMap<String, String> data = new HashMap<>();
        data.put("referrer", referrer);
        data.put("domainId", domainId);
        data.put("subjectId", subjectId);
        data.put("topicId", topicId);
        data.put("tutorialId", tutorialId);
        data.put("articleId", articleId);
        data.put("articleTitle", articleTitle);
        RN_EVENT_SUBJECT.onNext(new RNEvent("markArticleView", data));
    }

    public static ReplaySubject<RNEvent> getRNEventSubject() {
        return RN_EVENT_SUBJECT;
    }

    @Override
    public void close()
            throws IOException {
        // RN_EVENT_SUBJECT stays open, so markConversion and markArticleView still emit events
        // after close.
        mConversionSubject.onCompleted();
    }
}
