/*
 * A ViewPager with exactly two pages: an about page at position 0 and a subtitles view at position
 * 1. Both views are inflated once, when the adapter is built in onFinishInflate, and the same
 * instances are reused for the pager's lifetime. getAboutView and getSubtitlesView read those
 * instances off the adapter, so they only work after inflation finishes; before that, getAdapter
 * returns null and the cast dereference throws. Pages are separated by a keyline-sized margin
 * filled with a divider color.
 */
package org.alrilix.android.ui.videos;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import org.alrilix.android.R;

/**
 * Pager holding the about page and the subtitles view of a video.
 */
public class VideoDetailViewPager extends ViewPager {
    /**
     * Captured in the constructor because the adapter's field initializers use it, and they run
     * only when the adapter is created.
     */
    final LayoutInflater mLayoutInflater;

    public VideoDetailViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this, this);

        // Creating the adapter inflates both pages right here, so the layouts are parsed before
        // the pager is shown.
        setAdapter(new VideoDetailPagerAdapter());
        setPageMargin(getResources().getDimensionPixelSize(R.dimen.single_keyline_margin));
        setPageMarginDrawable(new ColorDrawable(getResources().getColor(R.color.subtleDivider)));
    }

    /**
     * Throws ClassCastException if some other adapter type has been set on this pager.
     */
    public VideoAboutPage getAboutView() {
        return (((VideoDetailPagerAdapter) getAdapter()).mAboutView);
    }

    public VideoSubtitlesView getSubtitlesView() {
        return (((VideoDetailPagerAdapter) getAdapter()).mSubtitlesView);
    }

    private final class VideoDetailPagerAdapter extends PagerAdapter {
        /**
         * Inflated with attachToRoot false, so the pager supplies layout params but the view stays
         * detached until instantiateItem adds it.
         */
        final VideoAboutPage mAboutView =
                (VideoAboutPage) mLayoutInflater.inflate(R.layout.video_about_page,
                        VideoDetailViewPager.this,
                        false);
        final VideoSubtitlesView mSubtitlesView =
                (VideoSubtitlesView) mLayoutInflater.inflate(R.layout.video_subtitles_view,
                        VideoDetailViewPager.this,
                        false);

        /**
         * Titles are resolved once from resources and then returned unchanged for the adapter's
         * lifetime.
         */
        private final CharSequence mAboutViewPageTitle =
                mAboutView.getResources().getString(R.string.about_tab_bar_title);

        private final CharSequence mSubtitlesViewPageTitle =
                mSubtitlesView.getResources().getString(R.string.closed_captioning_title);

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            View view = null;
            switch (position) {
                case 0:
                    view = mAboutView;
                    break;
                case 1:
                    view = mSubtitlesView;
                    break;
                default:
                    throw new IllegalArgumentException(
                            "Pager should only have two views, but received position: " + position);
            }
            // destroyItem must remove a view before it is instantiated again, because addView
            // rejects a child that already has a parent.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; the adapter keeps its reference, so the page's state
            // survives being re-added.
            container.removeView((View) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return mAboutViewPageTitle;
                case 1:
                    return mSubtitlesViewPageTitle;
                default:
                    throw new IllegalArgumentException(
                            "Pager should only have two views, but received position: " + position);
            }
        }

        @Override
        public int getCount() {
            // Must stay equal to the number of cases in instantiateItem and getPageTitle, or the
            // pager will ask for a position that throws.
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // the key object.
            return view == object;
        }
    }
}
