/*
 * Tests choosing a language in LanguageMenuActivity. The first row is checked at start and taps in
 * the first 200 ms are dropped. A later tap saves the locale, sets the restart preference and
 * shows the restart message. Three seconds later ProcessPhoenix restarts into the language menu.
 * Time is driven by a TestScheduler that replaces RxJava's computation scheduler, and new-thread
 * work runs immediately. Both hooks are installed before each test and reset after it.
 */
package org.alrilix.android.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.processphoenix.ProcessPhoenix;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.alrilix.android.R;
import org.alrilix.android.localization.LocaleManager;
import org.alrilix.core.prefs.LanguageRestartPreference;
import org.alrilix.core.util.Locales;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class LanguageMenuActivityTest {
    /**
     * A virtual clock: nothing scheduled on the computation scheduler runs until advance moves it
     * forward.
     */
    private final TestScheduler mTime = new TestScheduler();

    @Before
    public void setUp() {
        RxJavaHooks.setOnComputationScheduler(scheduler -> mTime);
        // New-thread work runs on the calling thread, so it has finished when the click returns.
        RxJavaHooks.setOnNewThreadScheduler(scheduler -> Schedulers.immediate());
    }

    @After
    public void tearDown() {
        // Reset so the replaced schedulers do not leak into other tests in the same process.
        RxJavaHooks.reset();
    }

    @Test
    public void choosingALanguageSavesItAndRestarts() {
        LanguageMenuActivity activity =
                Robolectric.buildActivity(LanguageMenuActivity.class).setup().get();
        RecyclerView options = activity.findViewById(R.id.khanacademy_language_options);
        LanguageMenuAdapter adapter = (LanguageMenuAdapter) options.getAdapter();
        // One row for each user-selectable locale plus one extra row, and row 0 is checked at
        // start.
        assertEquals(Locales.USER_SELECTABLE_LOCALES.size() + 1, adapter.getItemCount());
        assertTrue(radio(row(options, adapter, 0)).isChecked());

        // Taps in the first 200 ms are ignored.
        View row = row(options, adapter, 1);
        String label = ((TextView) row.findViewById(R.id.khanacademy_language_option_label)).getText().toString();
        row.performClick();
        // The dropped tap leaves the restart message hidden.
        assertEquals(View.GONE, restartMessage(activity).getVisibility());

        advance(200, TimeUnit.MILLISECONDS);
        row.performClick();
        // The saved locale's capitalized display language must equal the tapped row's label, which
        // ties that row to the stored choice.
        Locale chosen = LocaleManager.getSelectedLocale(activity, false);
        assertEquals(label, Locales.getCapitalizedDisplayLanguage(chosen));
        assertTrue(activity.mInternalPreferences.getValue(LanguageRestartPreference.INSTANCE));
        assertEquals(View.VISIBLE, restartMessage(activity).getVisibility());
        // row rebinds a fresh holder, so this reads the adapter's current checked state.
        assertTrue(radio(row(options, adapter, 1)).isChecked());

        advance(3, TimeUnit.SECONDS);
        // After the three-second delay, the app restarts through ProcessPhoenix with the language
        // menu as the activity to reopen.
        Intent restart = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(ProcessPhoenix.class.getName(), restart.getComponent().getClassName());
        List<Intent> next = restart.getParcelableArrayListExtra("phoenix_restart_intents");
        assertEquals(LanguageMenuActivity.class.getName(), next.get(0).getComponent().getClassName());
    }

    private void advance(long time, TimeUnit unit) {
        mTime.advanceTimeBy(time, unit);
        // Idling after the clock moves runs whatever the scheduler handed to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View restartMessage(LanguageMenuActivity activity) {
        return activity.findViewById(R.id.khanacademy_restart_language_message);
    }

    private static RadioButton radio(View row) {
        return row.findViewById(R.id.khanacademy_language_option_radio);
    }

    /**
     * Creates and binds a new holder at the given position instead of reading laid-out rows, so
     * the view reflects the adapter's state at call time. View type 0 is passed for every row.
     */
    private static View row(RecyclerView parent, LanguageMenuAdapter adapter, int position) {
        LanguageMenuAdapter.LanguageOptionViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }
}
