/*
 * Supports two layout variants, told apart once after inflation: a tab bar over a pager, or a
 * single subtitles view. In the tabbed variant the tab bar gets the pager's page titles, a click
 * callback that switches pages, and a stream of (selected index, scroll fraction) pairs fed by the
 * pager's callbacks so it can move its indicator. The mode flag set there then decides whether the
 * getters and updateData use the pager or the standalone subtitles view.
 */
package org.alrilix.android.ui.videos;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Pair;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import org.alrilix.android.R;
import org.alrilix.core.topictree.models.TopicPath;
import org.alrilix.core.topictree.models.Video;

import rx.subjects.BehaviorSubject;

/**
 * Video Details view which contains a sliding tab bar and pager layout
 * which contains details for the video and subtitles.
 * Or it just inflates a subtitle view.
 */
public class VideoDetailView extends LinearLayout {

  @BindView(R.id.video_detail_tab_bar) SlidingTabBar mSlidingTabBar;

  @BindView(R.id.video_detail_view_pager) VideoDetailViewPager mViewPager;

  @BindView(R.id.video_subtitles_view) VideoSubtitlesView mSubtitlesView;

  private boolean mIsUsingTabLayout;

  public VideoDetailView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.bind(this, this);

    // Exactly one variant must be present: tab bar and pager with no standalone subtitles view, or
    // the subtitles view alone; any other mix throws IllegalStateException.
    Preconditions.checkState(
        (mSlidingTabBar != null && mViewPager != null && mSubtitlesView == null) ||
        (mSlidingTabBar == null && mViewPager == null && mSubtitlesView != null),
        "Either the ViewPager or the subtitles-only view must be present");

    mIsUsingTabLayout = mSlidingTabBar != null;

    if (mIsUsingTabLayout) {
      // Titles are read only once, here, so the pager's adapter must already be set and hold all
      // its pages by the end of inflation; pages added later get no tab.
      PagerAdapter viewPagerAdapter = mViewPager.getAdapter();
      ImmutableList.Builder<CharSequence> titlesBuilder = ImmutableList.builder();
      for (int i = 0; i < viewPagerAdapter.getCount(); i++) {
        titlesBuilder.add(viewPagerAdapter.getPageTitle(i));
      }

      // Seeded with the pager's current item and a zero fraction, so the tab bar has a starting
      // position before any scroll happens.
      BehaviorSubject<Pair<Integer, Float>> selectionChangedSubject =
          BehaviorSubject.create(
              Pair.create(
                  mViewPager.getCurrentItem(),
                  0.0f
              ));

      mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float fraction, int positionOffsetPixels) {
          // Reading the subject synchronously works because a BehaviorSubject created with a value
          // always has a current one to return.
          int oldIndex = selectionChangedSubject.toBlocking().first().first;

          // Turns the pager's offset into a signed fraction relative to the selected tab. Example:
          // with tab 2 selected and a drag toward tab 1, the pager reports position 1 and fraction
          // 0.7, which becomes -0.3; a drag toward tab 3 reports position 2 with a positive
          // fraction that is kept; any position beyond the selected tab is pinned to 1.
          if (position < oldIndex) {
            fraction = -1 * (1 - fraction);
          } else if (position > oldIndex) {
            fraction =  1;
          }

          selectionChangedSubject.onNext(Pair.create(oldIndex, fraction));
        }

        @Override
        public void onPageSelected(int position) {
          // A selection resets the fraction to zero and moves the base index, so later scroll
          // offsets are measured from the new tab.
          selectionChangedSubject.onNext(Pair.create(position, 0.0f));
        }

        @Override
        public void onPageScrollStateChanged(int state) {}
      });

      mSlidingTabBar.updateData(
          titlesBuilder.build(),
          this::onTabClicked,
          selectionChangedSubject);
    }
  }

  public void updateData(TopicPath topicPath, Video video) {
    // Only the tabbed variant has a tab bar to colour; the subtitles-only variant ignores this
    // call.
    if (mIsUsingTabLayout) {
      int highlightColor = this.getResources().getColor(R.color.darkest_blue);
      int underlineColor = this.getResources().getColor(R.color.secondary_text_color_bright);

      mSlidingTabBar.setHighlightColor(highlightColor);
      mSlidingTabBar.setUnderlineColor(underlineColor);
    }
  }

  public boolean isUsingTabLayout() {
    return mIsUsingTabLayout;
  }

  public VideoAboutPage getAboutView() {
    // Only the tabbed variant has an about page; calling this in the subtitles-only variant throws
    // IllegalStateException.
    Preconditions.checkState(mIsUsingTabLayout);
    return mViewPager.getAboutView();
  }

  public VideoSubtitlesView getSubtitlesView() {
    // Callers get a subtitles view in either variant without checking the mode themselves.
    return mIsUsingTabLayout
        ? mViewPager.getSubtitlesView()
        : mSubtitlesView;
  }

  /**
   * Given to the tab bar as its click callback; setting the pager's item then fires
   * onPageSelected, which updates the selection stream.
   */
  private void onTabClicked(int index) {
    mViewPager.setCurrentItem(index);
  }
}
