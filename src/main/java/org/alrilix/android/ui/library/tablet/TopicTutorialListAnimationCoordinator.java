/*
 * Drives a staggered spring entrance animation for topic rows and their tutorials. While mRootView
 * is set, registerTopic starts a new row and registerTutorial adds tutorial views to the latest
 * row, and each view is put at once into its hidden start pose (value 0). On the next global
 * layout the listener removes itself and clears mRootView, so later registrations are ignored. It
 * then builds one SpringChain per recorded row to move that row's views from 0 to 1, starting the
 * rows one after another with growing delays.
 */
package org.alrilix.android.ui.library.tablet;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringChain;
import com.facebook.rebound.SpringListener;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.util.List;

public class TopicTutorialListAnimationCoordinator
    implements ViewTreeObserver.OnGlobalLayoutListener {
  /**
   * Handler() binds to the Looper of the thread that initialises this class, and the handler is
   * shared by every instance.
   */
  private static final Handler sHandler = new Handler();
  /**
   * A factor of 1.4 keeps alpha low for longer before it rises steeply: at value 0.5, alpha is
   * 0.5^2.8, about 0.14.
   */
  private static final Interpolator ALPHA_INTERPOLATOR = new AccelerateInterpolator(1.4f);

  /**
   * tutorialTitles and contentLists are parallel lists: index i in both belongs to the same
   * tutorial column, which is why addTutorialViews always appends to both.
   */
  private static final class ViewHolder {
    final List<View> tutorialTitles = Lists.newArrayList();
    final List<View> contentLists = Lists.newArrayList();
    final View topicTitle;

    ViewHolder(View topicTitle) {
      this.topicTitle = topicTitle;
    }

    void addTutorialViews(View tutorialTitle, View contentList) {
      tutorialTitles.add(tutorialTitle);
      contentLists.add(contentList);
    }
  }

  private RecyclerView mRootView;
  /**
   * Row that registerTutorial appends to; each registerTopic call replaces it.
   */
  private ViewHolder mActiveRow;
  private final List<ViewHolder> mTopicRows = Lists.newArrayList();

  private void runPendingAnimations() {
    int delayMultiplier = 0;
    for (final ViewHolder topicRow : mTopicRows) {
      // Tension and friction for the control spring (70, 15) and for the springs that follow it
      // (70, 15).
      final SpringChain chain = SpringChain.create(70, 15, 70, 15);
      for (int i = 0; i < topicRow.tutorialTitles.size(); ++i) {
        chain.addSpring(makeSpringListener(i, topicRow));
        // Every spring starts at 0, matching the hidden pose the register methods already applied
        // to the views.
        chain.getAllSprings().get(i).setCurrentValue(0);
      }
      // Each row adds at most 2 to the multiplier, so delays add up: rows with 3, 1 and 5
      // tutorials start at 200, 300 and 500 ms.
      delayMultiplier += Math.min(2, topicRow.tutorialTitles.size());
      final int delay = 100 * delayMultiplier;
      sHandler.postDelayed(new Runnable() {
        @Override
        public void run() {
          // Making spring 0 the control spring and setting its end value to 1 starts the chain;
          // the other springs follow in index order, so the columns ripple in from left to right.
          chain.setControlSpringIndex(0).getControlSpring().setEndValue(1);
        }
      }, delay);
    }
    // Cleared so that rows are not animated twice; the posted runnables still hold their own
    // chains.
    mTopicRows.clear();
  }

  @Override
  public void onGlobalLayout() {
    // The listener removes itself first, so this callback handles only one layout pass.
    mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    mRootView = null;
    runPendingAnimations();
  }

  private static SpringListener makeSpringListener(
      final int columnIndex,
      final ViewHolder row) {
    return new SimpleSpringListener() {
      @Override
      public void onSpringUpdate(Spring spring) {
        float value = (float) spring.getCurrentValue();
        updateTutorial(row.tutorialTitles.get(columnIndex), row.contentLists.get(columnIndex), value);
        // Only the first column's spring moves the topic header, so the header arrives together
        // with the first tutorial.
        if (columnIndex == 0) {
          updateTopicHeader(row.topicTitle, value);
        }
      }
    };
  }

  static void updateTutorial(View tutorialTitle, View contentList, float value) {
    // At value 0 the views are shifted 280 px to the right, with the content list also 100 px up,
    // and are fully transparent. At value 1 they sit at their laid-out position and are fully
    // opaque.
    tutorialTitle.setTranslationX(280 * (1 - value));
    contentList.setTranslationX(280 * (1 - value));
    contentList.setTranslationY(-100 * (1 - value));
    contentList.setAlpha(ALPHA_INTERPOLATOR.getInterpolation(value));
    tutorialTitle.setAlpha(ALPHA_INTERPOLATOR.getInterpolation(value));
  }

  static void updateTopicHeader(View topicTitle, float value) {
    topicTitle.setTranslationX(280 * (1 - value));
    topicTitle.setAlpha(ALPHA_INTERPOLATOR.getInterpolation(value));
  }

  public void registerTutorial(View tutorialTitle, View contentList) {
    // Ignored unless attached to a root view.
    if (mRootView != null) {
      // Registering a tutorial before any topic while attached throws IllegalStateException.
      Preconditions.checkState(mActiveRow != null, "Must call registerTopic first");
      mActiveRow.addTutorialViews(tutorialTitle, contentList);
      updateTutorial(tutorialTitle, contentList, 0);
    }
  }

  public void registerTopic(View topicTitle) {
    // Ignored unless attached to a root view.
    if (mRootView != null) {
      mActiveRow = new ViewHolder(topicTitle);
      mTopicRows.add(mActiveRow);
      updateTopicHeader(topicTitle, 0);
    }
  }
}
