/*
 * Renders one ViewPager page per featured item: each page is inflated, gets its image loaded
 * through Picasso for the device's size class, and shows the item's title and subtitle when
 * present. Tapping a page looks up the item's preview data in the content database and opens the
 * content item activity with its topic path. The mIsLoadingItem flag is shared by all pages, so
 * only one lookup runs at a time until its success or error callback clears the flag. Replacing
 * the list rebuilds every page because getItemPosition always answers POSITION_NONE.
 */
package org.alrilix.android.ui.library;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.alrilix.android.R;
import org.alrilix.android.ui.ContentItemUtils;
import org.alrilix.core.exceptions.BaseRuntimeException;
import org.alrilix.core.featuredcontent.FeaturedContent;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.models.ContentItemPreviewData;
import org.alrilix.core.topictree.persistence.ObservableContentDatabase;
import org.alrilix.core.tracking.models.ConversionExtras;
import org.alrilix.core.util.DeviceInfo;

import rx.Observable;

// Helper class responsible for rendering pageable featured content tiles.
public final class FeaturedContentViewPagerAdapter extends PagerAdapter {

    private List<FeaturedContent> mFeaturedContent;
    private final Context mContext;
    private final DeviceInfo mDeviceInfo;
    private final Picasso mPicasso;
    private final ObservableContentDatabase mContentDatabase;
    private final KALogger mLogger;
    private final LayoutInflater mLayoutInflater;
    private boolean mIsLoadingItem;

    public FeaturedContentViewPagerAdapter(
            Context context,
            DeviceInfo deviceInfo,
            Picasso picasso,
            ObservableContentDatabase contentDatabase,
            KALogger logger) {
        mFeaturedContent = ImmutableList.of();
        mIsLoadingItem = false;

        mContext = Preconditions.checkNotNull(context);
        mDeviceInfo = Preconditions.checkNotNull(deviceInfo);
        mPicasso = Preconditions.checkNotNull(picasso);
        mContentDatabase = Preconditions.checkNotNull(contentDatabase);
        mLogger = Preconditions.checkNotNull(logger);
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setFeaturedContent(List<FeaturedContent> featuredContent) {
        mFeaturedContent = ImmutableList.copyOf(featuredContent);
        // Makes the ViewPager ask getItemPosition about each page; with POSITION_NONE, all current
        // pages are destroyed and instantiated again from the new list.
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The position may belong to a longer list that was replaced, so only its sign is checked.
        Preconditions.checkArgument(position >= 0, "Invalid position: " + position);
        View v = (View) object;
        // Drops the listeners, whose lambdas hold the adapter and the page's item, before the page
        // leaves the container.
        v.setOnClickListener(null);
        v.setOnTouchListener(null);
        container.removeView((View) object);
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        // The position must index the current list: with three items, position 3 throws
        // IllegalArgumentException.
        assertValidPosition(position);

        FeaturedContent featuredContent = mFeaturedContent.get(position);
        View view = mLayoutInflater.inflate(R.layout.featured_content_item, container, false);
        // The lambda captures this position's item, so a page always opens the item it was built
        // for.
        view.setOnClickListener(v -> {
            // Taps on any page are ignored while an earlier lookup is still pending.
            if (!mIsLoadingItem) {
                mIsLoadingItem = true;
                startContentItemActivityForFeaturedContent(featuredContent.contentItemId());
            }
        });
        ImageView image = (ImageView) view.findViewById(R.id.featured_content_image_item);
        // The image URL is chosen from the item's per-size map using the device's size class. fit
        // and centerCrop scale it to the ImageView, and a placeholder shows until it loads.
        mPicasso.load(featuredContent.deviceImageUrls().get(mDeviceInfo.deviceSizeInfo()).toString())
                .fit()
                .centerCrop()
                .placeholder(2131099790)
                .into(image);
        // The image always gets a content description: the title when there is one, otherwise a
        // fixed no-title string. In that case the title text view is left as inflated.
        if (featuredContent.title().isPresent()) {
            ((TextView) view.findViewById(R.id.featured_content_title))
                    .setText(featuredContent.title().get());
            image.setContentDescription(featuredContent.title().get());
        } else {
            image.setContentDescription(
                    container.getResources().getString(R.string.featured_content_no_title));
        }

        // Without a subtitle, the subtitle view is left as inflated.
        if (featuredContent.subtitle().isPresent()) {
            ((TextView) view.findViewById(R.id.featured_content_subtitle))
                    .setText(featuredContent.subtitle().get());
        }

        // The page view itself is the key returned to the ViewPager, and isViewFromObject compares
        // it by identity.
        container.addView(view);
        return view;
    }

    private void startContentItemActivityForFeaturedContent(ContentItemIdentifier contentItemId) {
        Preconditions.checkNotNull(contentItemId);
        Observable<ContentItemPreviewData> contentItemPreviewDataOnce =
                mContentDatabase.fetchContentItemPreviewData(ImmutableSet.of(contentItemId))
                        .switchMap(map -> {
                            ContentItemPreviewData data = map.get(contentItemId);

                            if (data == null) {
                                return Observable.error(
                                        new IllegalStateException("Featured item not found"));
                            } else {
                                return Observable.just(data);
                            }
                        });

        // Both callbacks clear mIsLoadingItem so later taps work again. A failure is only logged
        // as non-fatal with the item id, and no activity starts.
        contentItemPreviewDataOnce.subscribe(
                data -> {
                    mIsLoadingItem = false;
                    // The topic path from the preview data places the item, and the referrer marks
                    // the launch as coming from featured content.
                    ContentItemUtils.startContentItemActivity(
                            mContext,
                            contentItemId,
                            data.topicPath(),
                            ConversionExtras.Referrer.FEATURED_CONTENT);
                    },
                (e) -> {
                    mIsLoadingItem = false;
                    mLogger.nonFatalFailure(
                            new BaseRuntimeException(
                                    "Unexpectedly missing featured content " + contentItemId, e));
                });
    }

    @Override
    public int getCount() {
        return mFeaturedContent.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is rebuilt after setFeaturedContent so no tile keeps an old item.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    private void assertValidPosition(int position) {
        Preconditions.checkArgument(position >= 0 && position < mFeaturedContent.size(),
                "Invalid position: " + position);
    }
}
