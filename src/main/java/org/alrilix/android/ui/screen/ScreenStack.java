package org.alrilix.android.ui.screen;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

import org.alrilix.android.ui.OnBackPressHandler;
import org.alrilix.android.ui.library.Screen;
import org.alrilix.core.logging.KALogger;

/**
 * A manager that causes screens ({@link Fragment}s or {@link ViewController}s)
 * to appear and disappear as if they were on top of each other like a stack.
 */
public class ScreenStack {
    /**
     * Snapshot of one screen for the back stack and the saved Bundle. A Fragment screen stores
     * Fragment.SavedState and a ViewController screen stores View state. The intent rebuilds the
     * screen through ScreenBuilder.
     */
    abstract static class SerializedStackEntry implements Parcelable {
        public static SerializedStackEntry create(
                Fragment.SavedState fragmentState, Intent intent) {
            return new AutoParcel_ScreenStack_SerializedStackEntry(
                    fragmentState, null, intent);
        }

        public static SerializedStackEntry create(
                SparseArray<Parcelable> viewState, Intent intent) {
            return new AutoParcel_ScreenStack_SerializedStackEntry(
                    null, viewState, intent);
        }

        public abstract Fragment.SavedState fragmentState();

        public abstract SparseArray<Parcelable> viewState();

        public abstract Intent intent();
    }

    /**
     * mActiveIntent is the intent of mActiveScreen. Both are set and cleared together.
     */
    private Optional<Screen> mActiveScreen = Optional.absent();
    private Optional<Intent> mActiveIntent = Optional.absent();
    /**
     * Both deques are always pushed and popped together, so they have the same size and the same
     * position refers to the same screen. An absent inflated entry means the screen must be
     * rebuilt from its serialized entry.
     */
    private final Deque<SerializedStackEntry> mSerializedBackStack = new ArrayDeque<>();
    private final Deque<Optional<Screen>> mInflatedBackStack = new ArrayDeque<>();

    final ViewGroup mContainerView;
    private final FragmentManager mFragmentManager;
    private final ScreenBuilder mScreenBuilder;
    private final KALogger mLogger;

    /**
     * A callback to generate a {@link Screen} to be shown when
     * {@link #openScreen(Intent)} is called.
     */
    public interface ScreenBuilder {
        /**
         *  Constructs and Returns some Screen, be it a Fragment or some other
         *  screen.  The passed Intent represents a description that the
         *  resulting screen will be targeting, such as for navigating to a
         *  particular screen.
         */
        Screen createScreen(Intent intent);

        /**
         * Returns a string that identifies the screen created by the passed
         * Intent, if any.  Screens without a tag can't be matched when
         * clearing the stack down to a tag.
         */
        Optional<String> getTagForIntent(Intent intent);
    }

    /**
     * Constructs a new ScreenStack that shows its screens in the given
     * container.
     *
     * @param container Container view that holds the views of the stack's screens.
     * @param fragmentManager Manager used to add/remove Fragments on the stack.
     * @param screenBuilder A callback that is given specific Intents and
     *          returns the screens for them.
     * @param logger Logger used for stack operations.
     * @param bundle Optional.  A saved state bundle to re-hydrate a previously
     *          shown ScreenStack.
     * @param fragmentContainer Optional.  A restored Fragment to use as the
     *          active screen when restoring from `bundle`.
     */
    public ScreenStack(
            ViewGroup container,
            FragmentManager fragmentManager,
            ScreenBuilder screenBuilder,
            KALogger logger,
            Bundle bundle,
            Fragment fragmentContainer) {
        mContainerView = Preconditions.checkNotNull(container);
        mFragmentManager = Preconditions.checkNotNull(fragmentManager);
        mScreenBuilder = Preconditions.checkNotNull(screenBuilder);
        mLogger = Preconditions.checkNotNull(logger);

        if (bundle != null) {
            restoreInstanceState(bundle, fragmentContainer);
        }
    }

    public ScreenStack(
            ViewGroup container,
            FragmentManager fragmentManager,
            ScreenBuilder screenBuilder,
            KALogger logger) {
        this(container, fragmentManager, screenBuilder, logger, null, null);
    }


    /**
     * Opens a new screen on top of the stack.  The previous screen will be
     * kept alive and served from the backstack if the user decides to
     * pop the new screen off again.
     *
     * @param intent Opaque value corresponding to the screen this method should
     *     open.  This is used both for displaying appropriate screens and for
     *     restoring the active stack.
     */
    public void openScreen(Intent intent) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();

        // Detaching instead of removing keeps the Fragment in the FragmentManager, so popScreen
        // can reattach it.
        if (hasActiveScreen()) {
            detachScreen(mActiveScreen.get(), transaction);
            // createStackEntry reads mActiveIntent, so the entry must be made before
            // createScreenAndSetActive replaces that intent.
            mSerializedBackStack.push(createStackEntry(mActiveScreen.get()));

            mInflatedBackStack.push(mActiveScreen);
        }

        createScreenAndSetActive(transaction, intent);

        if (hasSavedScreens()) {
            // Only animate when there is a previous screen on the stack.
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        }

        // ViewController screens change views immediately and queue nothing here, so an empty
        // transaction is not committed.
        if (!transaction.isEmpty()) {
            transaction.commit();
        }
    }

    public Optional<Screen> getActiveScreen() {
        return mActiveScreen;
    }

    /**
     * Clears the stack down to the tag of the given Intent, then, if a screen
     * is still active, replaces it with a new screen for the Intent.
     *
     * @param intent Screen to become the active screen.
     */
    public void replaceActiveScreen(Intent intent) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        Optional<String> tag = mScreenBuilder.getTagForIntent(intent);
        // If the active screen's own tag matches, it is cleared here and hasActiveScreen is false
        // below, so no new screen is created. With no tag, only the active screen is swapped.
        clearStackDownToTag(tag, transaction);
        if (hasActiveScreen()) {
            removeScreen(mActiveScreen.get(), transaction);
            createScreenAndSetActive(transaction, intent);
        }
        if (!transaction.isEmpty()) {
            transaction.commit();
        }
    }

    private void createScreenAndSetActive(FragmentTransaction transaction, Intent intent) {
        mActiveScreen = Optional.of(mScreenBuilder.createScreen(intent));
        mActiveIntent = Optional.of(intent);
        addScreen(mActiveScreen.get(), transaction);
    }

    /**
     * If the active screen has the given tag, only the active screen is cleared.
     * Otherwise, if the back stack contains an entry with the tag, the active
     * screen is cleared and the back stack is popped down to and including the
     * oldest matching entry. If no tag is supplied or nothing matches, this
     * method does nothing.
     *
     * @param popUntilTag the tag to search for.
     */
    private void clearStackDownToTag(
            Optional<String> popUntilTag, FragmentTransaction transaction) {
        if (!popUntilTag.isPresent()) {
            return;
        }
        if (hasActiveScreen() &&
                popUntilTag.equals(mScreenBuilder.getTagForIntent(mActiveIntent.get()))) {
            clearActiveScreen(transaction);
            return;
        }

        boolean found = false;
        // index counts the entries older than the match. Example: oldest to newest A, B, C with
        // the tag on B gives index 1, so the loop below pops C and B and leaves A. Without a
        // match, index equals the size and nothing is popped.
        int index = 0;
        // Walks from the oldest entry to the newest.
        Iterator<SerializedStackEntry> stackIterator =
                mSerializedBackStack.descendingIterator();
        while (stackIterator.hasNext()) {
            SerializedStackEntry entry = stackIterator.next();
            // An absent tag never equals the present popUntilTag, so untagged entries are skipped.
            if (mScreenBuilder.getTagForIntent(entry.intent()).equals(popUntilTag)) {
                mLogger.v("Found matching tag %s at index %d",
                        popUntilTag.get(), index);
                found = true;
                break;
            }
            index++;
        }

        if (found && hasActiveScreen()) {
            clearActiveScreen(transaction);
        }

        while (mSerializedBackStack.size() > index) {
            mSerializedBackStack.pop();
            Optional<Screen> frag = mInflatedBackStack.pop();
            if (frag.isPresent()) {
                removeScreen(frag.get(), transaction);
            }
        }
    }

    private void clearActiveScreen(FragmentTransaction transaction) {
        removeScreen(mActiveScreen.get(), transaction);
        mActiveScreen = Optional.absent();
        mActiveIntent = Optional.absent();
    }

    /**
     * Pops the currently active screen and returns to the one before it. This method
     * destroys the active screen.
     *
     * @return true if this pop left an active view, false otherwise.
     */
    public boolean popScreen() {
        // Throws IllegalStateException on a completely empty stack. If screens are saved but none
        // is active, as after pushActiveScreen, it just restores the top entry.
        Preconditions.checkState(hasSavedScreens() || hasActiveScreen(),
                "Can't pop a completely empty stack");
        FragmentTransaction transaction = mFragmentManager.beginTransaction();

        if (hasActiveScreen()) {
            mLogger.v("Destroying active screen");
            removeScreen(mActiveScreen.get(), transaction);
        }

        if (hasSavedScreens()) {
            mLogger.v("Restoring screen from stack");
            popAndMakeActive(transaction);

            // The close animation is set only when the restored screen is a Fragment.
            if (mActiveScreen.isPresent() && mActiveScreen.get().fragmentOptional().isPresent()) {
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
            }
        } else {
            mLogger.v("Popped off all screens - nothing active left");
            mActiveScreen = Optional.absent();
            mActiveIntent = Optional.absent();
        }

        if (!transaction.isEmpty()) {
            transaction.commit();
        }

        return hasActiveScreen();
    }

    /**
     * Pops all child screens off the stack until reaching the root screen.
     *
     * The current screen is removed.
     *
     * @return true if the pop was successful, false if the stack is already at the root.
     */
    public boolean returnToRootScreen() {
        Preconditions.checkState(hasActiveScreen(),
                "Can only pop to the root if there is an active screen");
        // Example: with three saved entries, the loop below drops two, and popAndMakeActive
        // restores the oldest as the active root.
        int popCount = mSerializedBackStack.size();
        if (hasActiveScreen() && popCount == 0) {
            // The active screen is already the root.
            return false;
        }

        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        mLogger.v("Destroying active screen");
        removeScreen(mActiveScreen.get(), transaction);

        while (mSerializedBackStack.size() > 1) {
            mSerializedBackStack.pop();
            Optional<Screen> frag = mInflatedBackStack.pop();
            if (frag.isPresent()) {
                removeScreen(frag.get(), transaction);
            }
        }

        popAndMakeActive(transaction);

        if (!transaction.isEmpty()) {
            transaction.commit();
        }

        return true;
    }

    /**
     * Pops the first {@link SerializedStackEntry} from the {@link #mSerializedBackStack} and
     * activates it by deserializing and adding it to the view hierarchy.
     *
     * @param transaction FragmentManager transaction to attach the child to, if necessary.
     */
    private void popAndMakeActive(FragmentTransaction transaction) {
        // Pop the inflated screen and its serialized entry, then reattach the
        // screen or recreate it from the entry.
        SerializedStackEntry entry = mSerializedBackStack.pop();
        // A present inflated screen is reattached as it is. An absent one, after restoring or
        // after removeFragmentsFromInflatedBackStack, is rebuilt from its entry and added.
        Optional<Screen> maybeScreen = mInflatedBackStack.pop();

        if (maybeScreen.isPresent()) {
            attachScreen(maybeScreen.get(), transaction);
            mActiveScreen = maybeScreen;
        } else {
            mActiveScreen = Optional.of(createScreen(entry));
            addScreen(mActiveScreen.get(), transaction);
        }

        // Keeps mActiveIntent matching the new active screen, which createStackEntry relies on.
        mActiveIntent = Optional.of(entry.intent());
    }

    /**
     * Attempts to invoke a custom back press listener, if one exists for the
     * active screen. Returns true if the back press is consumed by a custom
     * handler. Returns false if there is no custom handler or if it doesn't
     * consume back presses.
     */
    public boolean tryCustomBackPressHandler() {
        if (!mActiveScreen.isPresent()) {
            return false;
        }
        Screen screen = mActiveScreen.get();
        Object view;
        // A Screen is treated as holding either a Fragment or a ViewController. If it holds
        // neither, get throws.
        if (screen.fragmentOptional().isPresent()) {
            view = screen.fragmentOptional().get();
        } else {
            view = screen.viewControllerOptional().get();
        }

        if (view instanceof OnBackPressHandler) {
            OnBackPressHandler handler = (OnBackPressHandler) view;
            if (handler.onBackPressed()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unloads the active screen, preserving its state in the stack. Afterwards
     * there is no active screen.
     */
    public void pushActiveScreen() {
        Preconditions.checkState(hasActiveScreen());
        mLogger.v("Pushing active screen to stack and removing from view");
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // The entry is created before mActiveIntent is cleared, because createStackEntry reads it.
        detachScreen(mActiveScreen.get(), transaction);
        mInflatedBackStack.push(mActiveScreen);
        mSerializedBackStack.push(createStackEntry(mActiveScreen.get()));
        mActiveScreen = Optional.absent();
        mActiveIntent = Optional.absent();
        if (!transaction.isEmpty()) {
            transaction.commit();
        }
    }

    /**
     * Returns true if the stack has any screens backstacked.
     */
    public boolean hasSavedScreens() {
        return !mSerializedBackStack.isEmpty();
    }

    /**
     * Saves this stack's state to a Bundle: the back stack, the active Intent
     * and, if the active screen is a ViewController, its View state.
     */
    public Bundle onSaveInstanceState() {
        Iterator<SerializedStackEntry> stackIterator =
                mSerializedBackStack.descendingIterator();
        // descendingIterator yields the oldest entry first, so the array runs from oldest to
        // newest. Restoring pushes in that order, which puts the same entry back on top.
        Parcelable[] stackEntries =
                Lists.newArrayList(stackIterator)
                        .toArray(new Parcelable[mSerializedBackStack.size()]);

        Bundle state = new Bundle();
        state.putParcelableArray("stack", stackEntries);
        state.putParcelable("activeIntent", mActiveIntent.orNull());

        Optional<SerializedStackEntry> activeView = Optional.absent();
        // Fragment screens are not written here. The FragmentManager saves them, and the
        // constructor receives them as fragmentContainer.
        if (mActiveScreen.isPresent()
            && mActiveScreen.get().viewControllerOptional().isPresent()) {
            activeView = Optional.of(createStackEntry(mActiveScreen.get()));
        }

        state.putParcelable("activeView", activeView.orNull());
        return state;
    }

    /**
     * Called in the constructor with a previously saved Bundle.
     */
    private void restoreInstanceState(Bundle state, Fragment activeFragment) {
        Preconditions.checkState(mSerializedBackStack.isEmpty(),
                "Restoration must happen before anything else but stack is not empty: " +
                        mSerializedBackStack);
        Preconditions.checkState(!hasActiveScreen(),
                "Restoration must happen before anything else, but a Screen is already shown: " +
                        mActiveScreen);

        mActiveIntent = Optional.<Intent>fromNullable(state.getParcelable("activeIntent"));
        SerializedStackEntry activeEntry = state.getParcelable("activeView");

        Preconditions.checkState(activeFragment == null || activeEntry == null,
                "Received both a restored Fragment and a saved View state.");
        Preconditions.checkState(activeEntry == null || activeEntry.viewState() != null,
                "Bundle indicates that a View was saved, but the entry doesn't contain View state.");
        if (activeFragment != null) {
            // If the active screen is a Fragment, we can use it directly
            // since the FragmentManager is responsible for saving it.
            mActiveScreen = Optional.of(Screen.create(activeFragment));
        } else if (activeEntry != null) {
            // If the activeEntry only contains View state, we need to
            // create it manually.
            mActiveScreen = Optional.of(createScreen(activeEntry));
            // No transaction is passed. This relies on a view-state entry producing a
            // ViewController screen, which addScreen handles without a transaction.
            addScreen(mActiveScreen.get(), null);

        } else {
            mActiveScreen = Optional.absent();
        }

        // "stack" is always written by onSaveInstanceState, so the bundle must come from there.
        Parcelable[] stackEntries = state.getParcelableArray("stack");

        for (Parcelable entry : stackEntries) {
            // Restored entries have no inflated screen. Each one is rebuilt when it is popped.
            mInflatedBackStack.push(Optional.<Screen>absent());
            mSerializedBackStack.push((SerializedStackEntry) entry);
        }
    }

    /**
     * Returns true if the stack is currently displaying a screen.
     */
    public boolean hasActiveScreen() {
        return mActiveScreen.isPresent();
    }

    /**
     * Removes Fragments from the FragmentManager that were created to fill
     * the ScreenStack's inflated back stack. Their screens are recreated from
     * their serialized entries when they become active again.
     */
    public void removeFragmentsFromInflatedBackStack() {
        // Copies the deque first because the deque is rebuilt while the copy is walked.
        List<Optional<Screen>> oldStack = FluentIterable.from(mInflatedBackStack).toList();
        mInflatedBackStack.removeAll(oldStack);
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();

        for (Optional<Screen> fragment : oldStack) {
            if (fragment.isPresent() && fragment.get().fragmentOptional().isPresent()) {
                // Drop the Fragment and keep only its serialized entry.
                fragmentTransaction.remove(fragment.get().fragmentOptional().get());
                // add appends at the tail, and the copy runs from top to bottom. So the rebuilt
                // deque keeps its order and still lines up with mSerializedBackStack.
                mInflatedBackStack.add(Optional.<Screen>absent());
            } else {
                // Absent entries and ViewController screens stay as they are.
                mInflatedBackStack.add(fragment);
            }
        }

        fragmentTransaction.commit();
    }

    /**
     * Creates a {@link SerializedStackEntry} from the given associated object.
     *
     * @param screen Object to be serialized.
     */
    private SerializedStackEntry createStackEntry(Screen screen) {
        // Must be called while screen is the active one, because the entry takes mActiveIntent
        // rather than an intent tied to screen. It throws if no intent is active.
        if (screen.fragmentOptional().isPresent()) {
            Fragment fragment = screen.fragmentOptional().get();
            return SerializedStackEntry.create(
                    mFragmentManager.saveFragmentInstanceState(fragment),
                    mActiveIntent.get());
        } else {
            return SerializedStackEntry.create(
                    screen.viewControllerOptional().get().getSavedState(),
                    mActiveIntent.get());
        }
    }

    /**
     * Creates an object corresponding to a given {@link SerializedStackEntry}.
     * The created object won't be attached to the view.
     *
     * @param entry Information to base the created object on.
     */
    private Screen createScreen(SerializedStackEntry entry) {
        Screen newScreen = mScreenBuilder.createScreen(entry.intent());
        // Fragment state is checked first, since entries from the factory methods carry only one
        // kind. If the state does not match the rebuilt screen, the mismatch is logged as
        // non-fatal and the screen is returned without state.
        if (entry.fragmentState() != null) {
            if (newScreen.fragmentOptional().isPresent()) {
                Fragment newFrag = newScreen.fragmentOptional().get();
                newFrag.setInitialSavedState(entry.fragmentState());
            } else {
                mLogger.nonFatalFailure(
                        new RuntimeException("Found saved Fragment state for non-Fragment screen."));
            }
        } else if (entry.viewState() != null) {
            if (newScreen.viewControllerOptional().isPresent()) {
                ViewController newViewController = newScreen.viewControllerOptional().get();
                newViewController.restoreSavedState(entry.viewState());
            } else {
                mLogger.nonFatalFailure(
                        new RuntimeException("Found saved View state for non-View screen."));
            }
        }
        return newScreen;
    }

    /**
     * Attaches the given object to the view hierarchy.
     *
     * @param screen Object to attach to the view hierarchy.
     * @param fragmentTransaction optional fragment transaction if the screen is a fragment.
     *      The transaction should not be committed during entry attachment.
     */
    private void attachScreen(Screen screen, FragmentTransaction fragmentTransaction) {
        // For ViewController screens the transaction is unused and the view changes immediately.
        if (screen.fragmentOptional().isPresent()) {
            fragmentTransaction.attach(screen.fragmentOptional().get());
        } else {
            screen.viewControllerOptional().get().attachViewTo(mContainerView);
        }
    }

    /**
     * Detaches the given object from the view hierarchy.
     *
     * @param screen Object to detach from the view.
     * @param fragmentTransaction optional fragment transaction if the entry is a fragment.
     *      The transaction should not be committed during entry attachment.
     */
    private void detachScreen(Screen screen, FragmentTransaction fragmentTransaction) {
        if (screen.fragmentOptional().isPresent()) {
            fragmentTransaction.detach(screen.fragmentOptional().get());
        } else {
            screen.viewControllerOptional().get().detachViewFrom(mContainerView);
        }
    }

    /**
     * Adds a given object's view to the containing viewgroup and view hierarchy.
     *
     * @param screen Object to add to the containing viewgroup and view hierarchy.
     * @param fragmentTransaction optional fragment transaction if the screen is a fragment.
     *      The transaction should not be committed during entry attachment.
     */
    private void addScreen(Screen screen, FragmentTransaction fragmentTransaction) {
        if (screen.fragmentOptional().isPresent()) {
            fragmentTransaction.add(mContainerView.getId(), screen.fragmentOptional().get());
        } else {
            screen.viewControllerOptional().get().addViewTo(mContainerView);
        }
    }

    /**
     * Removes a given object's view from the containing viewgroup and view hierarchy.
     *
     * @param screen Object to remove from the containing viewgroup and view hierarchy.
     * @param fragmentTransaction optional fragment transaction if the screen is a fragment.
     *      The transaction should not be committed during entry attachment.
     */
    private void removeScreen(Screen screen, FragmentTransaction fragmentTransaction) {
        if (screen.fragmentOptional().isPresent()) {
            fragmentTransaction.remove(screen.fragmentOptional().get());
        } else {
            screen.viewControllerOptional().get().removeViewFrom(mContainerView);
        }
    }
}
