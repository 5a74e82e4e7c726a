package org.alrilix.android.ui.library;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.squareup.picasso.Picasso;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.alrilix.android.R;
import org.alrilix.core.featuredcontent.FeaturedContent;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.topictree.persistence.ObservableContentDatabase;
import org.alrilix.core.util.DeviceInfo;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.Subscriptions;

/**
 * Shows featured content in a pager with a page indicator, and can advance pages on a timer.
 */
public final class FeaturedContentViewHolder
        extends RecyclerView.ViewHolder {
    @BindView(R.id.featured_content_view_pager)
    ViewPager mViewPager;

    @BindView(R.id.feature_content_page_indicator)
    CirclePageIndicator mIndicator;

    /**
     * Holds the auto-scroll subscription while it runs, and is absent otherwise.
     */
    private Optional<Subscription> mSubscription;

    public FeaturedContentViewHolder(View view,
                                     Picasso picasso,
                                     DeviceInfo deviceInfo,
                                     ObservableContentDatabase contentDatabase,
                                     KALogger logger) {
        super(view);
        mSubscription = Optional.absent();
        ButterKnife.bind(this, view);

        FeaturedContentViewPagerAdapter adapter = new FeaturedContentViewPagerAdapter(
                view.getContext(),
                deviceInfo,
                picasso,
                contentDatabase,
                logger);
        mViewPager.setAdapter(adapter);
        // The indicator follows the pager, so the pager needs its adapter first.
        mIndicator.setViewPager(mViewPager);
    }

    public void bind(List<FeaturedContent> featuredContent, boolean autoScroll,
                     boolean resetAdapter) {
        Preconditions.checkNotNull(featuredContent);
        FeaturedContentViewPagerAdapter adapter =
                (FeaturedContentViewPagerAdapter) mViewPager.getAdapter();

        adapter.setFeaturedContent(featuredContent);

        if (resetAdapter) {
            // Re-setting the adapter moves the pager back to the first page, so the current page
            // is saved and then restored without animation.
            int currentPage = mViewPager.getCurrentItem();
            // Re-setting the adapter of the viewpager forces the featured content items to be
            // recreated.
            mViewPager.setAdapter(adapter);
            mViewPager.setCurrentItem(currentPage, false);
        }

        if (autoScroll) {
            enableAutoScroll();
        } else {
            disableAutoScroll();
        }
    }

    public void unbind() {
        FeaturedContentViewPagerAdapter adapter =
                (FeaturedContentViewPagerAdapter) mViewPager.getAdapter();
        // Empties the content and stops auto-scroll so no timer moves this holder's pager after it
        // is recycled.
        adapter.setFeaturedContent(ImmutableList.of());
        disableAutoScroll();
    }

    public int getCurrentPage() {
        return mViewPager.getCurrentItem();
    }

    public void setCurrentPage(int pageNumber) {
        // Scrolls smoothly. Selecting a page emits onPageSelected, which restarts the 5-second
        // countdown while auto-scroll is on.
        mViewPager.setCurrentItem(pageNumber);
    }

    /**
     * Creates an observable that emits the new ViewPagerScrollState whenever it changes for the
     * provided viewPager.
     *
     * @param viewPager that observable should listen to scroll state changes for.
     * @return An observable that emits the new ViewPagerScrollState whenever the provided
     * viewPager's scroll state changes.
     */
    private static Observable<Integer> createOnScrollStateChangedObservable(final ViewPager
                                                                                    viewPager) {
        // The listener is added only on subscribe. The observable emits ViewPager SCROLL_STATE_*
        // values.
        return Observable.create(subscriber -> {
            ViewPager.OnPageChangeListener listener = new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageScrollStateChanged(int newState) {
                        subscriber.onNext(newState);
                    }
                };
            viewPager.addOnPageChangeListener(listener);
            subscriber.add(removeOnPageChangeListenerLater(viewPager, listener));
        });
    }

    /**
     * Creates an observable that emits the position whenever a new page is selected.
     */
    private static Observable<Integer> createOnPageSelectedObservable(
            final ViewPager viewPager) {
        return Observable.create(subscriber -> {
            ViewPager.OnPageChangeListener listener = new ViewPager
                .SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                subscriber.onNext(position);
            }
        };
            viewPager.addOnPageChangeListener(listener);
            subscriber.add(removeOnPageChangeListenerLater(viewPager, listener));
        });
    }

    /**
     * ViewPager walks its listeners by index with the count read beforehand, so a listener removed
     * from inside a callback (a drag ending the countdown) makes it read past the end. The removal
     * is therefore posted to the main thread.
     */
    private static Subscription removeOnPageChangeListenerLater(
            final ViewPager viewPager, final ViewPager.OnPageChangeListener listener) {
        return Subscriptions.create(() -> AndroidSchedulers.mainThread().createWorker()
                .schedule(() -> viewPager.removeOnPageChangeListener(listener)));
    }

    /**
     * Stops auto scrolling, if it is currently running.
     */
    public void disableAutoScroll() {
        if (mSubscription.isPresent()) {
            mSubscription.get().unsubscribe();
            mSubscription = Optional.absent();
        }
    }

    /**
     * Automatically scrolls to the next page of ViewPager every 5 seconds. The next page is
     * only scrolled to when auto-scroll is on, the viewPager is no longer being dragged, and 5
     * seconds has passed since either the start of auto scrolling or auto scrolling has been
     * paused due to the viewPager being dragged.
     */
    public void enableAutoScroll() {
        // Cancels any running auto-scroll first, so only one timer chain drives the pager.
        disableAutoScroll();

        Observable<Integer> dragBegansObservable =
                createOnScrollStateChangedObservable(mViewPager)
                        .filter(newState -> newState == ViewPager.SCROLL_STATE_DRAGGING);
        Observable<Integer> draggingDoneObservable =
                createOnScrollStateChangedObservable(mViewPager)
                        .filter(newState -> newState == ViewPager.SCROLL_STATE_IDLE);
        Observable<Integer> pageSelectedObservable =
                createOnPageSelectedObservable(mViewPager);
        // The page count is read once here. If the content changes, auto-scroll must be enabled
        // again, as bind does.
        int numberOfPages = mViewPager.getAdapter().getCount();
        // With zero or one page there is nothing to advance to.
        if (numberOfPages > 1) {
            // Positions come from the current page, each newly selected page, and the selected
            // page again each time a drag ends. Each position restarts a 5-second countdown that
            // ends in a move to the next page. Example: with 4 pages on page 3, the pager moves to
            // (3 + 1) % 4 = 0.
            mSubscription = Optional.of(Observable.just(getCurrentPage())
                    .mergeWith(pageSelectedObservable)
                    .mergeWith(pageSelectedObservable.switchMap(position ->
                            // Restart the countdown for the selected page once dragging is done.
                            draggingDoneObservable.map((ViewPagerScrollState) -> position)))
                    .switchMap(position -> Observable.timer(5000, TimeUnit.MILLISECONDS)
                            // Cancel the countdown when a drag begins.
                            .takeUntil(dragBegansObservable)
                            // Emit the position instead of the timer's tick.
                            .map(ignored -> position))
                    .map(position -> (position + 1) % numberOfPages)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::setCurrentPage));
        } else {
            mSubscription = Optional.absent();
        }
    }
}
