/*
 * Tab bar that wires each tab button to one click listener and keeps one button selected at a
 * time. After inflation, setUpTabs tags each button with its Tab and HOME is selected. A click
 * only reports its tab to the bound listener; the visible selection changes only when the stream
 * passed to bind emits. Clicks go nowhere until bind is called, and detaching from the window ends
 * the subscription.
 */
package org.alrilix.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import org.alrilix.android.R;

import rx.Observable;
import rx.Subscription;

/**
 * Custom view for the tab bar navigation control, allowing navigation between home,
 * bookmarks, and search.
 */
public class NavigationTabBarView extends LinearLayout {
  private Optional<Tab> selectedTab = Optional.absent();
  private Optional<TabSelectionListener> listener = Optional.absent();
  private Optional<Subscription> subscription = Optional.absent();
  /**
   * One listener is shared by all buttons; onTabClicked tells them apart by the Tab stored as each
   * button's tag.
   */
  private final OnClickListener onClickListener = clickedView -> onTabClicked(clickedView);

  public NavigationTabBarView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    setUpTabs();
    selectTab(Tab.HOME);
  }

  /**
   * Clicks go to the listener; the selection follows the given stream of active tabs.
   */
  public void bind(Observable<Tab> activeTabs, TabSelectionListener tabSelectionListener) {
    listener = Optional.of(tabSelectionListener);
    // Rebinding unsubscribes the previous stream first, so two streams never drive the selection
    // at the same time.
    if (subscription.isPresent()) {
      subscription.get().unsubscribe();
    }
    subscription = Optional.of(activeTabs.subscribe(this::selectTab));
  }

  @Override
  protected void onDetachedFromWindow() {
    if (subscription.isPresent()) {
      subscription.get().unsubscribe();
      subscription = Optional.absent();
    }
    super.onDetachedFromWindow();
  }

  /**
   * The possible tabs in the tab bar navigation control.
   */
  public enum Tab {
    HOME(MainActivityScreen.HOME, R.id.tab_bar_button_home),
    SEARCH(MainActivityScreen.SEARCH, R.id.tab_bar_button_search),
    BOOKMARKS(MainActivityScreen.BOOKMARKS, R.id.tab_bar_button_bookmarks);

    /**
     * Id of the tab's button inside this layout. Every Tab's button must exist in the inflated
     * layout, or setUpTabs gets a null view.
     */
    final int mButtonId;
    public final MainActivityScreen defaultScreen;

    Tab(MainActivityScreen defaultScreen, int buttonId) {
      this.defaultScreen = Preconditions.checkNotNull(defaultScreen);
      this.mButtonId = buttonId;
    }
  }

  private void setUpTabs() {
    for (Tab tab : Tab.values()) {
      View tabButton = findTabButton(tab);
      tabButton.setOnClickListener(onClickListener);
      // onTabClicked casts this tag back to Tab, so it must be set before any click arrives.
      tabButton.setTag(tab);
    }
  }

  private void onTabClicked(View clickedView) {
    if (listener.isPresent()) {
      listener.get().onTabSelected((Tab) clickedView.getTag());
    }
  }

  private View findTabButton(Tab tab) {
    return findViewById(tab.mButtonId);
  }

  /**
   * Returns false and leaves the buttons untouched if tab is already selected. Otherwise it clears
   * the old button first; for example, switching from HOME to SEARCH unselects home and then
   * selects search.
   */
  private boolean selectTab(Tab tab) {
    Preconditions.checkNotNull(tab);
    if (selectedTab.orNull() == tab) {
      return false;
    }
    if (selectedTab.isPresent()) {
      findTabButton(selectedTab.get()).setSelected(false);
    }
    selectedTab = Optional.of(tab);
    findTabButton(selectedTab.get()).setSelected(true);
    return true;
  }

  /**
   * Listener to find out when a tab is selected.
   */
  public interface TabSelectionListener {
    void onTabSelected(Tab tab);
  }
}
