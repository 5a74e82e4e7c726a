package org.alrilix.android.ui.view;

import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.view.View;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;

import java.util.List;
import java.util.Map;

import org.alrilix.android.ui.utils.ActionBars;
import org.alrilix.android.ui.utils.AnimationUtils;

/**
 * Cross fades between headers in the app bar depending on the scroll
 * percentage of the {@link AppBarLayout}.
 */
public class AppBarCrossFader implements AppBarLayout.OnOffsetChangedListener {
  private final AppBarLayout mAppBarLayout;
  private final Map<View, Integer> mExpandedViewsWithFadeOffsets;
  private final View mCollapsedView;
  private final int mScrollRange;
  private final int mCollapsedFadeOffsetStart;
  private final int mCollapsedTranslationY;

  /**
   * Creates a new instance of {@link AppBarCrossFader}.
   *
   * @param appBarLayout        the target app bar layout
   * @param expandedHeaderViews views that should cross fade when app bar
   *                            expanded state is changing
   * @param collapsedHeaderView a view that should cross fade when app bar
   *                            collapsed state is changing
   */
  public AppBarCrossFader(@NonNull final AppBarLayout appBarLayout,
                          @NonNull final List<View> expandedHeaderViews,
                          @NonNull final View collapsedHeaderView) {
    Preconditions.checkNotNull(expandedHeaderViews);
    mAppBarLayout = Preconditions.checkNotNull(appBarLayout);
    mCollapsedView = Preconditions.checkNotNull(collapsedHeaderView);

    int actionBarSize = ActionBars.getActionBarSize(appBarLayout.getContext());

    // Read once here; later changes to the scroll range are not picked up.
    mScrollRange = mAppBarLayout.getTotalScrollRange();

    ImmutableMap.Builder<View, Integer> expandedViewBuilder = ImmutableMap.builder();
    for (View expandedView : expandedHeaderViews) {
      // Each view starts fading 1.5 action bars above its top, floored at 0. E.g. top 300 and bar
      // 56 give 300 - 84 = 216.
      expandedViewBuilder.put(
          expandedView,
          Math.max(0, (int) (expandedView.getTop() - actionBarSize * 1.5))
      );
    }

    mExpandedViewsWithFadeOffsets = expandedViewBuilder.build();

    // Start the crossfade of the collapsed view half an action bar before the app bar collapses
    mCollapsedFadeOffsetStart = mScrollRange - (actionBarSize / 2);
    // Collapsed header starts this far below its resting place, e.g. 56 / 4 = 14 px.
    mCollapsedTranslationY = actionBarSize / 4;

    mAppBarLayout.addOnOffsetChangedListener(this);
    // Applies the starting alphas and translation right away instead of waiting for the first
    // scroll event.
    onOffsetChanged(mAppBarLayout, mAppBarLayout.getTop());
  }

  public void destroy() {
    // Must be called when the view goes away, because the app bar holds a reference to this
    // listener.
    mAppBarLayout.removeOnOffsetChangedListener(this);
  }

  @Override
  public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
    // Abs of verticalOffset should be zero or above.
    // The range is from 0 to scrollRange(appBarlayout.getTotalScrollRange()).
    int absVerticalOffset = -verticalOffset;

    // go through all the expanded views and fade them out accordingly
    for (Map.Entry<View, Integer> entry : mExpandedViewsWithFadeOffsets.entrySet()) {
      // Alpha goes from 1 at the view's own fade offset to 0 at the point where the collapsed
      // header starts fading in.
      Float newViewAlpha = 1 - AnimationUtils.mapValueFromRangeToRange(
          absVerticalOffset,
          entry.getValue(),
          mCollapsedFadeOffsetStart,
          0f,
          1f
      );

      entry.getKey().setAlpha(newViewAlpha);
    }

    // Fade the collapsed header view in and out depending on the scroll offset
    float collapsedHeaderAlpha = AnimationUtils.mapValueFromRangeToRange(
        absVerticalOffset,
        mCollapsedFadeOffsetStart,
        mScrollRange,
        0,
        1f
    );

    // Move the collapsed header up while fading in
    float translationY = AnimationUtils.mapValueFromRangeToRange(
        absVerticalOffset,
        mCollapsedFadeOffsetStart,
        mScrollRange,
        0,
        mCollapsedTranslationY
    );
    // Inverted so the header slides up from mCollapsedTranslationY to 0 as the app bar fully
    // collapses.
    translationY = mCollapsedTranslationY - translationY;

    mCollapsedView.setAlpha(collapsedHeaderAlpha);
    mCollapsedView.setTranslationY(translationY);
  }
}
