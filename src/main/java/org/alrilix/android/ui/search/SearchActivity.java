/*
 * Gives search a screen of its own: builds a bare frame container in code, puts a new search
 * fragment into it only on first creation, and lets that fragment consume Back before the
 * activity's default handling runs.
 */
package org.alrilix.android.ui.search;

import android.app.Fragment;
import android.os.Bundle;
import android.widget.FrameLayout;

import org.alrilix.android.R;
import org.alrilix.android.dependencies.components.ApplicationComponent;
import org.alrilix.android.ui.AbstractBaseActivity;
import org.alrilix.android.ui.OnBackPressHandler;

/**
 * Hosts the {@link SearchFragment}; Back goes to the fragment first.
 */
public class SearchActivity extends AbstractBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout rootContentView = new FrameLayout(this);
        // The fragment transaction and findFragmentById both find the container by this id.
        rootContentView.setId(R.id.main_content);
        setContentView(rootContentView);

        // After recreation the fragment manager restores the existing fragment.
        if (savedInstanceState == null) {
            getFragmentManager()
                    .beginTransaction()
                    .add(R.id.main_content, new SearchFragment())
                    .commit();
        }
    }

    @Override
    protected void injectDependencies(ApplicationComponent applicationComponent) {
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getFragmentManager().findFragmentById(R.id.main_content);
        // Default Back runs when there is no fragment, when it does not implement
        // OnBackPressHandler, or when its handler returns false.
        if (!(fragment instanceof OnBackPressHandler) || !((OnBackPressHandler) fragment).onBackPressed()) {
            super.onBackPressed();
        }
    }
}
