/*
 * Wraps a featured-content database so that fetching and replacing content are exposed as
 * Observables. Each call goes through one of the two makeObservable helpers, which attach
 * subscribeOn with the scheduler given at construction. Closing the wrapper closes the wrapped
 * database.
 */
package org.alrilix.core.topictree.persistence;

import com.google.common.base.Preconditions;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;

import org.alrilix.core.featuredcontent.FeaturedContent;
import org.alrilix.core.featuredcontent.persistence.FeaturedContentDatabase;
import org.alrilix.core.storage.ThreadSafeDatabase;
import org.alrilix.core.topictree.AllContentDatabase;
import org.alrilix.core.util.ObservableUtils;

import rx.Observable;
import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * An Observable wrapper around the FeaturedContentDatabase.
 */
public class ObservableFeaturedContentDatabase implements Closeable {

    private final FeaturedContentDatabase mFeaturedContentDatabase;
    private final Scheduler mScheduler;

    public ObservableFeaturedContentDatabase(FeaturedContentDatabase featuredContentDatabase) {
        // Defaults to RxJava's io scheduler for database work.
        this(featuredContentDatabase, Schedulers.io());
    }

    public ObservableFeaturedContentDatabase(FeaturedContentDatabase featuredContentDatabase, Scheduler scheduler) {
        // A null database or scheduler fails here with NullPointerException, not at the first
        // query.
        mFeaturedContentDatabase = Preconditions.checkNotNull(featuredContentDatabase);
        mScheduler = Preconditions.checkNotNull(scheduler);
    }

    public static ObservableFeaturedContentDatabase withDatabase(AllContentDatabase<ThreadSafeDatabase> database) {
        // Takes only the featured-content part of the combined database and uses the io scheduler.
        return new ObservableFeaturedContentDatabase(database.getFeaturedContentDatabase());
    }

    @Override
    public void close() throws IOException {
        mFeaturedContentDatabase.close();
    }

    public Observable<List<FeaturedContent>> fetchAllFeaturedContent() {
        return makeObservable(mFeaturedContentDatabase::fetchAllFeaturedContent);
    }

    public Observable<Void> replaceFeaturedContent(List<FeaturedContent> newFeaturedContent) {
        // The list is captured by the lambda and handed to the database only when the work runs.
        return makeObservable(() -> mFeaturedContentDatabase.replaceAllFeaturedContent(newFeaturedContent));
    }

    /**
     * Overload for calls that return a value.
     */
    private <T> Observable<T> makeObservable(ObservableUtils.ThrowingFunc0<T> function) {
        return ObservableUtils.makeObservable(function)
                .subscribeOn(mScheduler);
    }

    /**
     * Overload for calls with no result, typed as Observable<Void>.
     */
    private Observable<Void> makeObservable(ObservableUtils.ThrowingAction0 action) {
        return ObservableUtils.makeObservable(action)
                .subscribeOn(mScheduler);
    }
}
