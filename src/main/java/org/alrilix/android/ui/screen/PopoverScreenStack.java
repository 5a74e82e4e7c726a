package org.alrilix.android.ui.screen;

import android.widget.FrameLayout;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import java.io.Closeable;

/**
 * A utility class to manage a stack of {@link ViewController}s that will
 * appear on top of each other.  This is useful when you need to have a
 * ViewController show up on top of another without actually replacing the
 * first view.  Unlike ScreenStack, this stack only supports one layer of
 * stacking.
 */
public class PopoverScreenStack implements Closeable {
    /**
     * Holds at most two controllers. The primary is always kept; the secondary is present only
     * while a popover is shown.
     */
    private FrameLayout mRoot;
    private ViewController mPrimaryViewController;
    private Optional<ViewController> mSecondaryViewController;

    /**
     * Constructs a PopoverScreenStack on a {@link FrameLayout}.
     *
     * @param root Root view that holds the views of the ViewControllers.
     * @param first First ViewController to show in the root view.
     */
    public PopoverScreenStack(
            FrameLayout root,
            ViewController first) {
        mRoot = Preconditions.checkNotNull(root);
        mPrimaryViewController = Preconditions.checkNotNull(first);
        mSecondaryViewController = Optional.absent();

        mPrimaryViewController.addViewTo(mRoot);
    }

    /**
     * Constructs a PopoverScreenStack with a root FrameLayout and two
     * initial ViewControllers. Only the view of the second one is added.
     *
     * @param root Root FrameLayout that holds the views of the ViewControllers.
     * @param first The initial bottom view.
     * @param second The initial view to show on top of the bottom view.
     */
    public PopoverScreenStack(
            FrameLayout root,
            ViewController first,
            ViewController second) {
        mRoot = Preconditions.checkNotNull(root);
        mPrimaryViewController = Preconditions.checkNotNull(first);
        // Optional.of rejects a null second controller with a NullPointerException. The primary's
        // view is not added here; it is attached only when the secondary is popped.
        mSecondaryViewController = Optional.of(second);
        mSecondaryViewController.get().addViewTo(mRoot);
    }

    /**
     * Pushes another ViewController onto the PopoverScreenStack.  Must not
     * be called while a view is currently on `this`.
     *
     * @param viewController Next view to show on top of the others.
     */
    public void pushScreen(ViewController viewController) {
        // Only one layer is allowed. Pushing while a secondary is shown throws
        // IllegalStateException.
        Preconditions.checkState(!mSecondaryViewController.isPresent());
        mSecondaryViewController = Optional.of(viewController);

        // The primary is detached, not removed, so that popScreen can reattach the same view.
        mPrimaryViewController.detachViewFrom(mRoot);
        mSecondaryViewController.get().addViewTo(mRoot);
    }

    /**
     * Pops the top screen off of `this`, if any.
     *
     * @return A boolean indicating whether or not a view was actually popped.
     */
    public boolean popScreen() {
        // Popping with only the primary shown is a no-op, not an error.
        if (!mSecondaryViewController.isPresent()) {
            return false;
        }

        mSecondaryViewController.get().removeViewFrom(mRoot);
        mSecondaryViewController = Optional.absent();

        mPrimaryViewController.attachViewTo(mRoot);

        return true;
    }

    /**
     * Removes the views of all ViewControllers from the root view.
     *
     * The stack should not be used again after this method is called.
     */
    @Override
    public void close() {
        // The secondary is cleared, so a later popScreen returns false.
        if (mSecondaryViewController.isPresent()) {
            mSecondaryViewController.get().removeViewFrom(mRoot);
            mSecondaryViewController = Optional.absent();
        }
        mPrimaryViewController.removeViewFrom(mRoot);
    }
}
