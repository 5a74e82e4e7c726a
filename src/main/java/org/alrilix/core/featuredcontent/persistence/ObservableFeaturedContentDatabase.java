/*
 * Wraps a blocking FeaturedContentDatabase in RxJava observables that defer each database call
 * until subscription and run it on a scheduler fixed at construction, the IO scheduler unless
 * another is passed. Reads emit the stored featured list; writes replace the whole stored set.
 * Closing this wrapper closes the wrapped database.
 */
package org.alrilix.core.featuredcontent.persistence;

import com.google.common.base.Preconditions;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;

import org.alrilix.core.featuredcontent.FeaturedContent;
import org.alrilix.core.storage.ThreadSafeDatabase;
import org.alrilix.core.topictree.AllContentDatabase;
import org.alrilix.core.util.ObservableUtils;

import rx.Observable;
import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * Database persistence API for {@link FeaturedContent}. All operations are performed on
 * the given scheduler, by default the IO scheduler.
 */
public class ObservableFeaturedContentDatabase implements Closeable {
  private final FeaturedContentDatabase mFeaturedContentDatabase;
  private final Scheduler mScheduler;

  public ObservableFeaturedContentDatabase(FeaturedContentDatabase featuredContentDatabase) {
    this(featuredContentDatabase, Schedulers.io());
  }

  /**
   * @param scheduler used to schedule observables in the produced database.
   */
  public ObservableFeaturedContentDatabase(FeaturedContentDatabase featuredContentDatabase,
      Scheduler scheduler) {
    mFeaturedContentDatabase = Preconditions.checkNotNull(featuredContentDatabase);
    mScheduler = Preconditions.checkNotNull(scheduler);
  }

  /**
   * Uses the featured-content database of the given AllContentDatabase with the default IO
   * scheduler.
   */
  public static ObservableFeaturedContentDatabase withDatabase(AllContentDatabase<ThreadSafeDatabase> db) {
    return new ObservableFeaturedContentDatabase(db.getFeaturedContentDatabase());
  }

  @Override
  public void close() throws IOException {
    mFeaturedContentDatabase.close();
  }

  public Observable<List<FeaturedContent>> fetchAllFeaturedContent() {
    return makeObservable(mFeaturedContentDatabase::fetchAllFeaturedContent);
  }

  /**
   * Replaces content items in the database with {@code contentItemIdentifiers}.
   */
  public Observable<Void> replaceFeaturedContent(
      List<FeaturedContent> contentItemIdentifiers) {
    // The lambda keeps the write lazy: nothing is replaced until the returned observable is
    // subscribed, and every subscription runs the replacement again.
    return makeObservable(
        () -> mFeaturedContentDatabase.replaceAllFeaturedContent(contentItemIdentifiers));
  }

  /**
   * Observable.fromCallable defers the call and emits its single result, or its exception as an
   * error, and subscribeOn moves that work onto mScheduler.
   */
  private <T> Observable<T> makeObservable(ObservableUtils.ThrowingFunc0<T> action) {
    return Observable.fromCallable(action).subscribeOn(mScheduler);
  }

  /**
   * Overload for actions with no result; ObservableUtils.makeObservable builds the
   * Observable<Void>, and this adds the same scheduler as the value-returning variant.
   */
  private Observable<Void> makeObservable(ObservableUtils.ThrowingAction0 action) {
    return ObservableUtils.makeObservable(action).subscribeOn(mScheduler);
  }

}
