/*
 * Prints, without asserting anything, what a fresh MainActivity shows: the Application class, the
 * selected tab, and the React component with its props.
 */
package org.alrilix.android;

import android.os.Bundle;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;

import java.util.TreeSet;

import org.alrilix.android.ui.NavigationTabBarView.Tab;
import org.alrilix.android.ui.library.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as the launcher would (manifest Application, then MainActivity) and prints what
 * the first screen shows. Run: mvn -q test -Dtest=StartRunner
 */
@RunWith(RobolectricTestRunner.class)
public class StartRunner {

    @Test
    public void start() {
        // setup() takes the activity through its start-up lifecycle, so the tab bar and the screen
        // exist before the lookups below.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup container = activity.findViewById(R.id.main_screen_container);
        ReactRootView screen = (ReactRootView) container.getChildAt(0);

        StringBuilder out = new StringBuilder("Application: ")
                .append(activity.getApplication().getClass().getName());
        int[] tabButtons = {
                R.id.tab_bar_button_home, R.id.tab_bar_button_search, R.id.tab_bar_button_bookmarks};
        // Button i is reported as Tab.values()[i], so the array must list the buttons in the
        // enum's order.
        for (int i = 0; i < tabButtons.length; i++) {
            if (activity.findViewById(tabButtons[i]).isSelected()) {
                out.append("\nTab: ").append(Tab.values()[i]);
            }
        }
        out.append("\nComponent: ").append(screen.getJSModuleName()).append("\nProps:");
        Bundle props = screen.getAppProperties();
        // Keys go through a TreeSet so props print in sorted order and the output stays the same
        // between runs.
        for (String key : new TreeSet<>(props.keySet())) {
            out.append("\n  ").append(key).append(" = ").append(props.get(key));
        }
        System.out.println(out);
    }
}
