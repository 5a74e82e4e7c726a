/*
 * Tests the screen stack of BookmarksActivity. It starts on the bookmarks React screen, a new
 * intent pushes download settings with the bookmarks referrer as navigation context, and back pops
 * to bookmarks. visibleScreen also asserts that only one screen view is attached to the fragment
 * container at a time.
 */
package org.alrilix.android.ui.bookmarks;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;

import org.alrilix.android.R;
import org.alrilix.core.tracking.models.ConversionExtras.Referrer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BookmarksActivityTest {
    @Test
    public void showsBookmarksAndNewIntentPushesDownloadSettings() {
        ActivityController<BookmarksActivity> controller =
                Robolectric.buildActivity(BookmarksActivity.class).setup();
        BookmarksActivity activity = controller.get();
        assertEquals("BookmarksViewController", visibleScreen(activity).getJSModuleName());

        // An empty intent is enough to push download settings.
        controller.newIntent(new Intent());
        ReactRootView settings = visibleScreen(activity);
        assertEquals("DownloadSettingsViewController", settings.getJSModuleName());
        assertEquals(Referrer.BOOKMARKS.name,
                settings.getAppProperties().getString("navigationContext"));

        // Back pops the pushed screen instead of finishing the activity.
        activity.onBackPressed();
        assertEquals("BookmarksViewController", visibleScreen(activity).getJSModuleName());
    }

    private static ReactRootView visibleScreen(BookmarksActivity activity) {
        ViewGroup root = activity.findViewById(R.id.fragment_container);
        // Exactly one child, so the pushed screen's view replaces the one below it instead of
        // stacking on top.
        assertEquals(1, root.getChildCount());
        return (ReactRootView) root.getChildAt(0);
    }
}
