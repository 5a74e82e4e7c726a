package org.alrilix.android.ui;

import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Preconditions.checkState;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.google.common.base.Optional;
import com.google.common.collect.Lists;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;

import org.alrilix.core.logging.KALogger;

/**
 * A stack contain one active fragment at a time.
 */
public class FragmentStack {
  /**
   * The two deques move in lockstep: every push or pop on one is mirrored on the other, so equal
   * depth means the same screen. Inflated entries are absent after a restore.
   */
  private final Deque<SerializedStackEntry> mSerializedBackStack;
  private final Deque<Optional<Fragment>> mInflatedBackStack;
  private final FragmentManager mFragmentManager;
  private final int mContainerId;
  private final FragmentBuilder mFragmentBuilder;
  private final KALogger mLogger;

  /**
   * The active fragment and intent are set and cleared together. mActiveIntent.get() is relied on
   * whenever a screen is active.
   */
  private Optional<Fragment> mActiveFragment = Optional.absent();
  // Used for calculating what the tag should be
  private Optional<Intent> mActiveIntent = Optional.absent();


  public FragmentStack(
      int containerViewId,
      FragmentManager fragmentManager,
      FragmentBuilder fragmentBuilder,
      KALogger logger) {
    this(containerViewId, fragmentManager, fragmentBuilder, logger, null, null);
  }

  public FragmentStack(
      int containerViewId,
      FragmentManager fragmentManager,
      FragmentBuilder fragmentBuilder,
      KALogger logger,
      Bundle savedInstanceState,
      Fragment restoredFragment) {
    this.mSerializedBackStack = new ArrayDeque<>();
    this.mInflatedBackStack = new ArrayDeque<>();
    this.mContainerId = containerViewId;
    this.mFragmentManager = checkNotNull(fragmentManager);
    this.mFragmentBuilder = checkNotNull(fragmentBuilder);
    this.mLogger = checkNotNull(logger);
    if (savedInstanceState != null) {
      restoreInstanceState(savedInstanceState, restoredFragment);
    }
  }

  public interface FragmentBuilder {

    Optional<String> getTagForIntent(Intent intent);

    Fragment createFragment(Intent intent);
  }

  public void openScreen(Intent intent) {
    Optional<String> tag = mFragmentBuilder.getTagForIntent(intent);
    FragmentTransaction transaction = mFragmentManager.beginTransaction();

    // Clearing runs first so a screen that matches the tag is removed instead of being pushed onto
    // the stack.
    clearStackDownToTag(tag, transaction);

    if (hasActiveScreen()) {
      // The fragment is detached, not removed, so popping can reattach it. Its saved state is kept
      // in case only the entry survives a restore.
      transaction.detach(mActiveFragment.get());
      mInflatedBackStack.push(mActiveFragment);
      mSerializedBackStack.push(createStackEntry(mActiveFragment.get()));
    }

    createFragmentAndSetActive(transaction, intent);

    // The open transition is used only when a screen now sits behind the new one.
    if (hasSavedScreens()) {
      transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
    }
    transaction.commit();
  }

  /**
   * The currently active fragment, if there is one.
   */
  public Optional<Fragment> getActiveScreen() {
    return mActiveFragment;
  }

  public void replaceActiveScreen(Intent intent) {
    FragmentTransaction transaction = mFragmentManager.beginTransaction();
    Optional<String> tag = mFragmentBuilder.getTagForIntent(intent);
    clearStackDownToTag(tag, transaction);
    if (hasActiveScreen()) {
      // Remove instead of detach, so the replaced screen never goes onto the stack.
      transaction.remove(mActiveFragment.get());
    }
    createFragmentAndSetActive(transaction, intent);
    transaction.commit();
  }

  private void createFragmentAndSetActive(FragmentTransaction transaction, Intent intent) {
    mActiveFragment = Optional.of(mFragmentBuilder.createFragment(intent));
    mActiveIntent = Optional.of(intent);
    transaction.add(mContainerId, mActiveFragment.get());
  }

  /**
   * If the active screen has the tag, only it is removed. Otherwise the first entry from the
   * bottom with the tag is removed, along with everything above it.
   */
  private void clearStackDownToTag(Optional<String> tag, FragmentTransaction transaction) {
    if (!tag.isPresent()) {
      // There was no tag specified, so don't clear the stack
      return;
    }
    if (hasActiveScreen()) {
      Optional<String> activeTag = mFragmentBuilder.getTagForIntent(mActiveIntent.get());
      if (tag.equals(activeTag)) {
        // If the current screen has the tag, just get rid of it and be done with it
        clearACtiveFragment(transaction);
        return;
      }
    }

    boolean matchFound = false;
    int matchingIndex = 0;

    // descendingIterator walks from the oldest entry, so matchingIndex counts from the bottom.
    // Example: bottom-to-top A, B, C with tag B gives index 1. The pops below then remove C and B
    // and leave A.
    Iterator<SerializedStackEntry> stackIter = mSerializedBackStack.descendingIterator();
    while (stackIter.hasNext()) {
      SerializedStackEntry stackEntry = stackIter.next();
      if (mFragmentBuilder.getTagForIntent(stackEntry.intent()).equals(tag)) {
        mLogger.v("Found matching tag %s at index %d", tag.get(), matchingIndex);
        matchFound = true;
        break;
      }
      matchingIndex++;
    }

    // If we had to search through the stack to find the match, remove the active fragment
    if (matchFound && hasActiveScreen()) {
      clearACtiveFragment(transaction);
    }

    // With no match, matchingIndex equals the size, so nothing is popped and the active screen
    // stays.
    while (mSerializedBackStack.size() > matchingIndex) {
      mSerializedBackStack.pop();
      Optional<Fragment> previousFragment = mInflatedBackStack.pop();
      if (previousFragment.isPresent()) {
        transaction.remove(previousFragment.get());
      }
    }
  }


  private void clearACtiveFragment(FragmentTransaction transaction) {
    transaction.remove(mActiveFragment.get());
    mActiveFragment = Optional.absent();
    mActiveIntent = Optional.absent();
  }

  /**
   * Takes the top saved Fragment in the stack and makes it active.
   * The active fragment is destroyed.
   *
   * @return true if the the screen is now active, false if there is no active screen after this call.
   */
  public boolean popScreen() {
    checkState(hasSavedScreens() || hasActiveScreen(), "Can't pop a completely empty stack");
    FragmentTransaction transaction = mFragmentManager.beginTransaction();

    if (hasActiveScreen()) {
      mLogger.v("Destroying active fragment");
      transaction.remove(mActiveFragment.get());
    }

    if (hasSavedScreens()) {
      mLogger.v("Restoring fragment from stack");
      popAndMakeActive(transaction);
      transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
    } else {
      mLogger.v("Popped off all fragments - nothing active left");
      mActiveFragment = Optional.absent();
      mActiveIntent = Optional.absent();
    }
    transaction.commit();
    return hasActiveScreen();
  }

  /**
   * Destroys the current fragment and saved screens while keeping
   * the root of the stack. If the stack is only the root fragment
   * then nothing will take place.
   *
   * @return true if popping to the root took place, false if nothing happened.
   */
  public boolean returnToRootFragment() {
    checkState(hasActiveScreen(), "Can only pop to the root if there is an active screen");
    int numSaved = mSerializedBackStack.size();
    // With only the root active there is nothing to do.
    if (hasActiveScreen() && numSaved == 0) {
      return false;
    }

    FragmentTransaction transaction = mFragmentManager.beginTransaction();

    mLogger.v("Destroying active fragment");
    transaction.remove(mActiveFragment.get());

    // This stops at one saved entry, the root. popAndMakeActive restores it. With 3 saved entries,
    // 2 are popped here.
    while (mSerializedBackStack.size() > 1) {
      mSerializedBackStack.pop();
      Optional<Fragment> fragment = mInflatedBackStack.pop();
      if (fragment.isPresent()) {
        transaction.remove(fragment.get());
      }
    }

    popAndMakeActive(transaction);

    transaction.commit();
    return true;
  }

  /**
   * Callers must ensure the stack is non-empty, because ArrayDeque.pop throws on an empty deque.
   */
  private void popAndMakeActive(FragmentTransaction transaction) {
    SerializedStackEntry previousState = mSerializedBackStack.pop();
    Optional<Fragment> previousFragment = mInflatedBackStack.pop();
    if (previousFragment.isPresent()) {
      transaction.attach(previousFragment.get());
      mActiveFragment = previousFragment;
    } else {
      // Entries restored from a bundle have no fragment reference. The fragment is rebuilt from
      // its intent and saved state, then added instead of attached.
      mActiveFragment = Optional.of(createFragment(previousState));
      transaction.add(mContainerId, mActiveFragment.get());
    }
    mActiveIntent = Optional.of(previousState.intent());
  }

  /**
   * If the active fragment implements {@link OnBackPressHandler},
   * delegate onBackPressed to it.
   *
   * @return true if the back press was handled, false if the activity should manage it
   */
  public boolean tryCustomBackPressHandler() {
    if (mActiveFragment.isPresent()) {
      Fragment activeFragment = mActiveFragment.get();
      if (activeFragment instanceof OnBackPressHandler) {
        OnBackPressHandler handler = (OnBackPressHandler) activeFragment;
        // Returns true only when the fragment reports that it consumed the press.
        if (handler.onBackPressed()) {
          // If the back press has already been handled, don't do anything else
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Detaches the active screen, saves its state and pushes it onto the stack,
   * leaving no active screen.
   */
  public void pushActiveScreen() {
    checkState(hasActiveScreen());

    mLogger.v("Pushing active fragment to stack and removing from view");
    FragmentTransaction transaction = mFragmentManager.beginTransaction();
    transaction.detach(mActiveFragment.get());
    mInflatedBackStack.push(mActiveFragment);
    mSerializedBackStack.push(createStackEntry(mActiveFragment.get()));
    mActiveFragment = Optional.absent();
    mActiveIntent = Optional.absent();
    transaction.commit();
  }

  public boolean hasSavedScreens() {
    return !mSerializedBackStack.isEmpty();
  }

  public Bundle onSaveInstanceState() {
    Bundle bundle = new Bundle();
    // The stack needs to be saved out backwards because
    // the last one on is actually the last one popped out
    Parcelable[] stack = Lists.newArrayList(mSerializedBackStack.descendingIterator())
        .toArray(new Parcelable[mSerializedBackStack.size()]);
    bundle.putParcelableArray("stack", stack);
    // Stored as null when no screen is active.
    bundle.putParcelable("activeIntent", mActiveIntent.orNull());
    return bundle;
  }

  private void restoreInstanceState(Bundle savedState, Fragment fragment) {
    checkState(mSerializedBackStack.isEmpty(),
        "Restoration must happen before anything else but stack is not empty: " + mSerializedBackStack);
    checkState(!hasActiveScreen(),
        "Restoration must happen before anything else, but a Fragment is already shown: " + mActiveFragment);

    mActiveFragment = Optional.fromNullable(fragment);
    mActiveIntent = Optional.fromNullable((Intent)savedState.getParcelable("activeIntent"));

    // Expects a bundle produced by onSaveInstanceState.
    Parcelable[] stack = savedState.getParcelableArray("stack");
    for (Parcelable entry : stack) {
      // When restoring the fragment manager takes care of restoring the state and adding
      // to the container, so there is no reference here to add to the inflated back stack.
      mInflatedBackStack.push(Optional.<Fragment>absent());
      mSerializedBackStack.push((SerializedStackEntry)entry);
    }
  }

  public boolean hasActiveScreen() {
    return mActiveFragment.isPresent();
  }

  private SerializedStackEntry createStackEntry(Fragment fragment) {
    Fragment.SavedState fragmentState = mFragmentManager.saveFragmentInstanceState(fragment);
    // Requires an active screen. The entry is keyed by the active intent, not by anything read
    // from the fragment.
    return SerializedStackEntry.create(fragmentState, mActiveIntent.get());
  }

  private Fragment createFragment(SerializedStackEntry savedState) {
    Fragment fragment = mFragmentBuilder.createFragment(savedState.intent());
    // With a null state the fragment starts fresh from its intent.
    if (savedState.fragmentState() != null) {
      fragment.setInitialSavedState(savedState.fragmentState());
    }
    return fragment;
  }

  abstract static class SerializedStackEntry implements Parcelable {
    public static SerializedStackEntry create(Fragment.SavedState fragmentState, Intent intent) {
      return new AutoParcel_FragmentStack_SerializedStackEntry(fragmentState, intent);
    }

    public abstract Fragment.SavedState fragmentState();

    public abstract Intent intent();
  }
}
