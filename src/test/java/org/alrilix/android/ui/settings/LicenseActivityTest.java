/*
 * Builds the license screen under Robolectric and checks its action-bar title and the rendered
 * license text. The text must contain an expected entry and have exactly one newline-separated
 * line per item in the open_source_licenses string array, so adding an array item without a line,
 * or the reverse, fails the test.
 */
package org.alrilix.android.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.alrilix.android.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LicenseActivityTest {
    @Test
    public void listsTheLicences() {
        LicenseActivity activity = Robolectric.buildActivity(LicenseActivity.class).setup().get();
        assertEquals("Open source licenses", activity.getSupportActionBar().getTitle());
        String text = ((TextView) activity.findViewById(R.id.license_text)).getText().toString();
        assertTrue(text, text.contains("React Native: MIT License"));
        assertEquals(activity.getResources().getStringArray(R.array.open_source_licenses).length,
                text.split("\n").length);
    }
}
