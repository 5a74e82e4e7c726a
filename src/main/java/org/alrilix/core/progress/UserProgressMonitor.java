/*
 * Watches a stream of optional progress updaters and, for the latest updater, reads its pending
 * user progress entities and submits them to the server through that updater. beginMonitoring
 * builds the whole chain: each entity is paired with its updater, gathered into batches of up to
 * ten or one minute, split up again and passed one at a time to submitProgressAndSetCurrent. Each
 * submission first sends the progress and then marks it current locally. The error-count map and
 * the exclusion set are shared across submissions: repeated 404s, or qualifying 400s for videos,
 * move an item into the exclusion set, after which its pending entities are removed instead of
 * sent.
 */
package org.alrilix.core.progress;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.ApplicationMonitor;
import org.alrilix.core.progress.models.UserContentProgressEntity;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.ContentItemKind;
import org.alrilix.core.util.ObservableUtils;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Monitors pending UserProgressEntity objects from the DB and submits 'em to the server!
 */
public final class UserProgressMonitor implements ApplicationMonitor {
    /**
     * Source of updaters; each new updater it emits replaces the previous one in beginMonitoring's
     * switchMap.
     */
    private final Observable<Optional<ProgressUpdater>> mProgressUpdater;

    private final KALogger mLogger;
    /**
     * Scheduler the batching and submission steps are observed on, created once per monitor in the
     * constructor.
     */
    private final Scheduler mQueueScheduler;

    /**
     * Count of counted HTTP failures per content item; kept across submissions and only cleared
     * when the item is moved into the exclusion set.
     */
    private final Map<ContentItemIdentifier, Integer> mErrorCountMap = new HashMap<>();
    /**
     * Items whose later pending entities are deleted instead of submitted; entries are never
     * removed, so an exclusion lasts for this monitor's lifetime.
     */
    private final Set<ContentItemIdentifier> mProgressUpdateExclusionList = new HashSet<>();

    /* package */ UserProgressMonitor(
            Observable<Optional<ProgressUpdater>> progressUpdaterObservable,
            KALogger logger) {
        mProgressUpdater = Preconditions.checkNotNull(progressUpdaterObservable);
        mLogger = Preconditions.checkNotNull(logger);
        mQueueScheduler = Schedulers.newThread();
    }

    /**
     * Factory method.
     */
    public static UserProgressMonitor create(
            ProgressUpdaterObservableFactory progressUpdaterObservableFactory,
            KALogger logger) {
        // Calls the factory once; nothing subscribes to the resulting observable until
        // beginMonitoring runs.
        return new UserProgressMonitor(progressUpdaterObservableFactory.createObservable(), logger);
    }

    /**
     * Subscribes to the pending progress records in the database and sends them to the server
     * in batches.
     */
    @Override
    public void beginMonitoring() {
        // Errors from single submissions are turned into empty results inside
        // submitProgressAndSetCurrent, so one failed item does not end this chain.
        mProgressUpdater
                .compose(ObservableUtils.<ProgressUpdater>presentOptionalValuesTransformer())
                .observeOn(mQueueScheduler)
                .switchMap(new Func1<ProgressUpdater, Observable<ProgressUpdaterWithEntity>>() {
                    // switchMap drops the previous updater's pending-entity stream when a new
                    // updater arrives, while items already waiting in the buffer keep their own
                    // updater.
                    @Override
                    public Observable<ProgressUpdaterWithEntity> call(final ProgressUpdater updater) {
                        return updater.getUserProgressManager()
                                .getPendingProgressEntities()
                                .map(new Func1<UserContentProgressEntity, ProgressUpdaterWithEntity>() {
                                    @Override
                                    public ProgressUpdaterWithEntity call(
                                            UserContentProgressEntity entity) {
                                        // Pairing each entity with the updater that produced it
                                        // lets the submission step use that updater even after
                                        // switchMap has moved on to a newer one.
                                        return new ProgressUpdaterWithEntity(updater, entity);
                                    }
                                });
                    }
                })
                // Submit the contents of the buffer every minute
                // or when the buffer is full.
                .buffer(60, TimeUnit.SECONDS, 10)
                .filter(new Func1<List<ProgressUpdaterWithEntity>, Boolean>() {
                    // The timed buffer also emits when nothing arrived, so empty lists are dropped
                    // here; for example 25 entities arriving together give lists of 10 and 10 at
                    // once and the remaining 5 at the next timer tick.
                    @Override
                    public Boolean call(List<ProgressUpdaterWithEntity> list) {
                        return !list.isEmpty();
                    }
                })
                .doOnNext(new Action1<List<ProgressUpdaterWithEntity>>() {
                    @Override
                    public void call(List<ProgressUpdaterWithEntity> list) {
                        mLogger.i(String.format("Submitting progress for %d items", list.size()));
                    }
                })
                .flatMap(new Func1<List<ProgressUpdaterWithEntity>, Observable<ProgressUpdaterWithEntity>>() {
                    @Override
                    public Observable<ProgressUpdaterWithEntity> call(List<ProgressUpdaterWithEntity> list) {
                        // Batches are split back into single items so the next flatMap can limit
                        // how many submissions run at once.
                        return Observable.from(list);
                    }
                })
                .flatMap(new Func1<ProgressUpdaterWithEntity, Observable<Void>>() {
                    // The maxConcurrent argument of 1 makes submissions strictly sequential: the
                    // next entity is not subscribed until the previous submission completes.
                    @Override
                    public Observable<Void> call(ProgressUpdaterWithEntity progressUpdaterWithEntity) {
                        return submitProgressAndSetCurrent(progressUpdaterWithEntity);
                    }
                }, 1)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void voided) {
                        // Logs once for each value a submission emits.
                        mLogger.i("Finished submitting progress");
                    }
                });
    }

    /**
     * Returns true only for video items whose request failed with HTTP 400 and an error body
     * starting with "last_second_watched "; any other kind, code or body, or an IOException while
     * reading the body, gives false.
     */
    private static boolean isBadVideoRequest(final UserContentProgressEntity entity, HttpException error) {
        if (entity.progress().getItemKind() != ContentItemKind.VIDEO) {
            return false;
        }

        try {
            return error.code() == 400
                    && error.response().errorBody().string().startsWith("last_second_watched ");
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Sends one entity and then marks it current; any error is logged and replaced by an empty
     * result so the surrounding chain keeps running.
     */
    private Observable<Void> submitProgressAndSetCurrent(
            ProgressUpdaterWithEntity progressUpdaterWithEntity) {
        final ProgressUpdater progressUpdater = progressUpdaterWithEntity.mUpdater;
        final UserContentProgressEntity userContentProgressEntity =
                progressUpdaterWithEntity.mEntity;
        final ContentItemIdentifier identifier = userContentProgressEntity
                .progress()
                .contentItemIdentifier();

        // Excluded items skip the server call; their pending entities are removed from the local
        // queue instead.
        if (mProgressUpdateExclusionList.contains(identifier)) {
            return progressUpdater.getUserProgressManager()
                    .removePendingProgressEntities(identifier);
        }

        // concat subscribes to the marking step only after setProgress completes, so a failed
        // upload leaves the entity unmarked.
        return Observable.concat(
                progressUpdater
                        .setProgress(userContentProgressEntity.progress())
                        .doOnError(new Action1<Throwable>() {
                            @Override
                            public void call(Throwable error) {
                                // Only 404s and the video 400 case are counted; other errors are
                                // just logged by onErrorResumeNext below.
                                if (error instanceof HttpException &&
                                        (((HttpException)error).code() == 404 ||
                                        isBadVideoRequest(userContentProgressEntity, (HttpException)error))) {
                                    int errorCount = 0;
                                    if (mErrorCountMap.containsKey(identifier)) {
                                        errorCount = mErrorCountMap.get(identifier);
                                    }

                                    // Trace: the first counted failure stores 1, the second stores
                                    // 2, and the third finds 2, so the item is excluded and its
                                    // count dropped.
                                    if (errorCount >= 2) {
                                        mLogger.i("Ignoring video due to " +
                                                ((HttpException)error).code() + " error: " + identifier);
                                        mProgressUpdateExclusionList.add(identifier);
                                        mErrorCountMap.remove(identifier);
                                    } else {
                                        mLogger.v("Video update failed. Upping count: " + identifier);
                                        mErrorCountMap.put(identifier, ++errorCount);
                                    }
                                }
                            }
                        }),
                progressUpdater.getUserProgressManager()
                        .setContentProgressAsCurrent(
                                userContentProgressEntity.progress().contentItemIdentifier(),
                                userContentProgressEntity.userKaid(),
                                userContentProgressEntity.createdAt())
                        .doOnSubscribe(new Action0() {
                            // Logs when the marking step starts, which is only after setProgress
                            // has completed.
                            @Override
                            public void call() {
                                mLogger.v("Setting progress as current: " + userContentProgressEntity);
                            }
                        }))
                .onErrorResumeNext(new Func1<Throwable, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(Throwable throwable) {
                        mLogger.e(throwable, "Error updating progress");
                        return Observable.empty();
                    }
                });
    }

    /**
     * Immutable pair of an updater and one of its pending entities; both are null-checked on
     * construction.
     */
    private static final class ProgressUpdaterWithEntity {
        final ProgressUpdater mUpdater;
        final UserContentProgressEntity mEntity;

        ProgressUpdaterWithEntity(
                ProgressUpdater progressUpdater,
                UserContentProgressEntity entity) {
            mUpdater = Preconditions.checkNotNull(progressUpdater);
            mEntity = Preconditions.checkNotNull(entity);
        }
    }
}
