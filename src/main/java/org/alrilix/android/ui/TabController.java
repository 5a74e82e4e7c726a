package org.alrilix.android.ui;

import android.content.Intent;
import android.os.Bundle;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.common.collect.Iterators;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.Map;

import org.alrilix.android.ui.NavigationTabBarView.Tab;
import org.alrilix.android.ui.library.MainActivity;
import org.alrilix.android.ui.screen.ScreenStack;
import org.alrilix.core.logging.KALogger;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * Keeps a {@link ScreenStack} for each tab and switches between them.
 *
 * <p>The metastack records the order in which tabs were activated, with the active tab on top.
 * Each tab appears in it at most once; re-activating a tab moves it to the top. Pressing back pops
 * a screen off the active tab's stack; once that stack is exhausted, the tab is removed from the
 * metastack and the previous tab is shown again, either with its last saved screen or with its
 * default screen.</p>
 */
public final class TabController {
  /**
   * Holds one stack per tab ever opened. getStack creates them lazily. A stack stays here after
   * its tab leaves the metastack.
   */
  private final Map<Tab, ScreenStack> mScreenStacks = Maps.newHashMap();
  /**
   * The deque head is the active tab, since push and peek both act on the head. Each tab appears
   * at most once.
   */
  private final Deque<Tab> mMetaStack = new ArrayDeque<>();
  /**
   * Replays the latest tab to new subscribers. The same tab may be emitted twice in a row;
   * getActiveTabObservable drops the repeats.
   */
  private final BehaviorSubject<Tab> mActiveTabSubject = BehaviorSubject.create();
  private final StackFactory<Tab> mStackFactory;
  private final KALogger mLogger;

  private TabController(StackFactory<Tab> stackFactory, KALogger.Factory loggerFactory) {
    mStackFactory = Preconditions.checkNotNull(stackFactory);
    mLogger = Preconditions.checkNotNull(loggerFactory).createForTagClass(this.getClass());
  }

  /**
   * Creates a TabController and opens the screen for {@code initialIntent} on
   * {@code initialTab}.
   */
  public static TabController createNew(StackFactory<Tab> stackFactory,
      KALogger.Factory loggerFactory, Tab initialTab, Intent initialIntent) {
    Preconditions.checkNotNull(initialTab);
    Preconditions.checkNotNull(initialIntent);
    TabController result = new TabController(stackFactory, loggerFactory);
    result.activateTabAndOpenScreen(initialTab, initialIntent);
    return result;
  }

  /**
   * Restores a TabController from the state saved by {@link #onSaveInstanceState()}.
   */
  public static TabController restore(
      StackFactory<Tab> stackFactory, KALogger.Factory loggerFactory, Bundle savedInstanceState) {
    TabController result = new TabController(stackFactory, loggerFactory);
    result.restoreInstanceState(Preconditions.checkNotNull(savedInstanceState), false);
    return result;
  }

  /**
   * Restores a TabController from the state saved by {@link #onSaveInstanceState()}, keeping only
   * the previously active tab and giving it a fresh screen stack.
   */
  public static TabController restoreWithoutBackstack(
      StackFactory<Tab> stackFactory, KALogger.Factory loggerFactory, Bundle savedInstanceState) {
    TabController result = new TabController(stackFactory, loggerFactory);
    result.restoreInstanceState(Preconditions.checkNotNull(savedInstanceState), true);
    return result;
  }

  /**
   * Activate the screen stack for the specified tab, and navigate to whatever new screen the
   * intent leads to. If another tab was active, its active screen is pushed onto its stack first.
   */
  public void activateTabAndOpenScreen(Tab tab, Intent intent) {
    Preconditions.checkNotNull(tab);
    Preconditions.checkNotNull(intent);

    // An empty metastack means this is the first activation. Then there is no active tab to
    // deactivate, and getActiveTab() would be null. When the same tab is reopened, its stack is
    // left for openScreen to handle.
    if (!mMetaStack.isEmpty() && !getActiveTab().equals(tab)) {
      deactivateActiveTab();
    }

    // Creates an empty stack the first time this tab is used.
    ScreenStack screenStack = getStack(tab);
    // The tab is moved to the top and emitted before its screen opens.
    markAsActive(tab);
    mLogger.v("Activating tab " + tab + " and opening new screen.");
    screenStack.openScreen(intent);
  }

  /**
   * Tries to re-activate a tab that is already in the metastack, showing the last screen on its
   * stack.
   *
   * @return False if {@code tab} is not in {@link #mMetaStack} or its stack holds no screens;
   * true otherwise.
   */
  public boolean reactivateTab(Tab tab) {
    Preconditions.checkNotNull(tab);
    Optional<Tab> tabToReactivate =
        Iterables.tryFind(mMetaStack,
            otherTab -> otherTab.equals(tab));
    if (!tabToReactivate.isPresent()) {
      return false;
    }

    // getActiveTab() is non-null here because the tab was found in the metastack. An already
    // active tab keeps its current screen.
    if (getActiveTab().equals(tab)) {
      return true;
    }

    ScreenStack screenStack = getStack(tabToReactivate.get());

    // There is nothing to show, so the metastack and the stacks are left untouched.
    if (!screenStack.hasActiveScreen() && !screenStack.hasSavedScreens()) {
      return false;
    }

    // This order matters. Deactivating must run while the old tab is still on top; after
    // markAsActive, getActiveTabStack would return the new tab's stack.
    deactivateActiveTab();
    markAsActive(tab);
    mLogger.v("Re-activating tab " + tab + " and opening last screen.");
    screenStack.popScreen();
    return true;
  }

  private void deactivateActiveTab() {
    // Needs an active tab; with none, getActiveTabStack() is null.
    mLogger.v("Deactivating tab " + getActiveTab());
    getActiveTabStack().pushActiveScreen();
  }

  /**
   * Replace the active screen on the active tab with the screen that the specified intent leads
   * to.
   *
   * Precondition: the active tab must be {@code tab}.
   */
  public void replaceScreenOnActiveTab(Tab tab, Intent intent) {
    Preconditions.checkNotNull(tab);
    Preconditions.checkNotNull(intent);
    // Throws IllegalArgumentException when another tab is active. With no active tab,
    // getActiveTab() is null and this throws NullPointerException.
    Preconditions.checkArgument(getActiveTab().equals(tab));
    ScreenStack screenStack = getActiveTabStack();
    screenStack.replaceActiveScreen(intent);
  }

  /**
   * Lets the active screen handle the back press itself, otherwise pops a screen.
   *
   * @return True if the back press was handled, false if there was nothing left to pop.
   */
  public boolean handleBackPress(MainActivity mainActivity) {
    ScreenStack currentTabStack = getActiveTabStack();
    // The active screen gets the first chance to consume the press.
    if (currentTabStack.tryCustomBackPressHandler()) {
      return true;
    }

    return popScreen(mainActivity);
  }

  public boolean popScreen(MainActivity mainActivity) {
    // Throws IllegalStateException when no tab is active.
    Preconditions.checkState(!mMetaStack.isEmpty());

    ScreenStack currentTabStack = getActiveTabStack();

    // This is the last tab and it has no saved screens. false reports the press as not consumed.
    if (mMetaStack.size() <= 1 && !currentTabStack.hasSavedScreens()) {
      return false;
    }

    // The active tab's stack has nothing left to show, so fall back to the previous tab.
    if (!currentTabStack.popScreen()) {
      // The exhausted tab leaves the metastack. Its stack stays in mScreenStacks.
      mMetaStack.pop();
      Tab tab = mMetaStack.peek();
      // Emitted directly because the previous tab is already on top after the pop.
      mActiveTabSubject.onNext(tab);
      currentTabStack = getActiveTabStack();
      if (currentTabStack.hasSavedScreens()) {
        currentTabStack.popScreen();
      } else {
        // The tab is already active, so activateTabAndOpenScreen will not deactivate it. It only
        // opens the tab's default screen.
        Intent defaultScreenIntent = new Intent(mainActivity, getClass());
        defaultScreenIntent.putExtra("screen", tab.defaultScreen);
        activateTabAndOpenScreen(tab, defaultScreenIntent);
      }
    }
    return true;
  }

  /** Observable emitting the {@link #getActiveTab() active tab} whenever it changes. */
  public Observable<Tab> getActiveTabObservable() {
    // Filters the repeats that markAsActive and the fallback in popScreen can emit.
    return mActiveTabSubject.distinctUntilChanged();
  }

  /**
   * Get the current active tab, or {@code null} if there is none.
   */
  public Tab getActiveTab() {
    // peek returns null on an empty deque.
    return mMetaStack.peek();
  }

  /** Returns the stack for the active tab, or {@code null} if there is no active tab. */
  public ScreenStack getActiveTabStack() {
    return mScreenStacks.get(getActiveTab());
  }

  /**
   * Replaces the {@link ScreenStack}s of all non-active tabs with blank {@link ScreenStack}s.
   */
  public void resetTabsToDefault() {
    // The keys are copied before the stacks are replaced during the loop. Tabs no longer in the
    // metastack are reset too.
    ImmutableSet<Tab> existingTabs = ImmutableSet.copyOf(mScreenStacks.keySet());

    for (Tab existingTab : existingTabs) {
      if (existingTab.equals(getActiveTab())) {
        continue;
      }

      ScreenStack replacementStack = mStackFactory.createScreenStack(existingTab);
      mScreenStacks.put(existingTab, replacementStack);
    }
  }

  /**
   * Removes fragments from the inflated back stacks of every tab's {@link ScreenStack}.
   */
  public void removeFragmentsFromInflatedBackStacks() {
    for (Tab existingTab : mScreenStacks.keySet()) {
      ScreenStack existingStack = mScreenStacks.get(existingTab);
      existingStack.removeFragmentsFromInflatedBackStack();
    }
  }

  private void markAsActive(Tab tab) {
    // Removing first keeps each tab once. Example: head B over A, then markAsActive(A) gives head
    // A over B.
    mMetaStack.remove(tab);
    mMetaStack.push(tab);
    mActiveTabSubject.onNext(tab);
  }

  public Bundle onSaveInstanceState() {
    TabController _this = this;

    Bundle bundle = new Bundle();

    bundle.putParcelableArrayList(
        "metastack",
        Lists.newArrayList(Iterators.transform(
            mMetaStack.descendingIterator(), (Tab tab) -> {
              Bundle tabBundle = new Bundle();
              tabBundle.putSerializable("tab", tab);
              // A tab without a stack gets an empty one here.
              tabBundle.putBundle("stack", _this.getStack(tab).onSaveInstanceState());
              return tabBundle;
            })));

    return bundle;
  }

  private void restoreInstanceState(Bundle bundle, boolean singleStackMode) {
    Preconditions.checkNotNull(bundle);

    List<Bundle> metastack = bundle.getParcelableArrayList("metastack");
    // A missing or empty list throws IllegalStateException.
    Preconditions.checkState(metastack != null && !metastack.isEmpty());

    if (singleStackMode) {
      // Keeps only the last entry, which is the active tab. Example: a list of 3 becomes
      // subList(2, 3).
      metastack = Lists.newArrayList(metastack.subList(metastack.size() - 1, metastack.size()));
    }

    for (Bundle tabBundle : metastack) {
      Tab tab = (Tab) tabBundle.getSerializable("tab");
      Bundle stackBundle = tabBundle.getBundle("stack");
      // Single-stack mode ignores the saved stack state and starts the tab empty.
      ScreenStack stack = singleStackMode
          ? mStackFactory.createScreenStack(tab)
          : mStackFactory.createScreenStack(tab, stackBundle);
      mMetaStack.push(tab);
      mScreenStacks.put(tab, stack);
    }

    // Emits the restored active tab, the last entry pushed.
    mActiveTabSubject.onNext(mMetaStack.peek());
  }

  private ScreenStack getStack(Tab tab) {
    if (mScreenStacks.containsKey(tab)) {
      return mScreenStacks.get(tab);
    }

    mLogger.d("Creating stack for " + tab);
    ScreenStack stack = mStackFactory.createScreenStack(tab);
    mScreenStacks.put(tab, stack);
    return stack;
  }

  public interface StackFactory<T> {
    /** Create an empty stack for {@code tab}. */
    ScreenStack createScreenStack(T tab);

    /** Restore a stack for {@code tab} with the supplied {@code stackState}. */
    ScreenStack createScreenStack(T tab, Bundle stackState);
  }
}
