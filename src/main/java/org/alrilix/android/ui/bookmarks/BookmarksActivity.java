/*
 * Hosts the bookmarks list in a PopoverScreenStack inside a bare FrameLayout. onCreate builds the
 * root view and the stack, with a BookmarksViewController at its base. onNewIntent pushes a
 * download settings screen on top of it. Back presses pop the stack before falling back to the
 * activity, and onDestroy closes the stack. Both controllers share the injected
 * ReactInstanceManager and finish the activity through this::finish.
 */
package org.alrilix.android.ui.bookmarks;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;

import com.facebook.react.ReactInstanceManager;

import javax.inject.Inject;

import org.alrilix.android.R;
import org.alrilix.android.dependencies.components.ApplicationComponent;
import org.alrilix.android.ui.AbstractBaseReactNativeActivity;
import org.alrilix.android.ui.screen.PopoverScreenStack;
import org.alrilix.android.ui.settings.DownloadSettingsViewController;
import org.alrilix.core.tracking.models.ConversionExtras;

public class BookmarksActivity extends AbstractBaseReactNativeActivity {
    /**
     * The onCreate and onNewIntent methods pass this field to every controller they build, so it
     * must be injected before those calls.
     */
    @Inject ReactInstanceManager mReactInstanceManager;
    @Nullable private PopoverScreenStack mScreenStack;
    private FrameLayout mRoot;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mRoot = new FrameLayout(this);
        // The root view is given the fragment_container id so that code looking up that id finds
        // it.
        mRoot.setId(R.id.fragment_container);
        setContentView(mRoot);

        mScreenStack = new PopoverScreenStack(
                mRoot,
                new BookmarksViewController(
                        this,
                        mReactInstanceManager,
                        this::finish));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // These checks skip the push when an intent arrives before onCreate has set the fields or
        // after onDestroy has cleared the stack.
        if (mRoot != null && mScreenStack != null) {
            // a new intent opens the download settings on top of the bookmarks
            DownloadSettingsViewController manageDownloadsViewController =
                    new DownloadSettingsViewController(
                            this,
                            mReactInstanceManager,
                            this::finish,
                            ConversionExtras.Referrer.BOOKMARKS);
            // Each new intent pushes another settings screen, so repeated intents stack several of
            // them.
            mScreenStack.pushScreen(manageDownloadsViewController);
        }
    }
    @Override
    protected void injectDependencies(ApplicationComponent applicationComponent) {
        applicationComponent.inject(this);
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // This calls the framework back behaviour directly and bypasses the stack popping done in
        // this class's onBackPressed.
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // popScreen returning false means no screen was popped, and in that case the activity's
        // default back handling runs instead.
        if (mScreenStack == null || !mScreenStack.popScreen()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mScreenStack != null) {
            // The stack is closed before super.onDestroy and then set to null, so later back
            // presses or intents skip it.
            mScreenStack.close();
            mScreenStack = null;
        }
        super.onDestroy();
    }

}
