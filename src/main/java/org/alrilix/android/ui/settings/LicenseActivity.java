/*
 * Builds a screen with a toolbar as its action bar and a text view showing every entry of the
 * licences string array, with Up closing the screen.
 */
package org.alrilix.android.ui.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.alrilix.android.R;
import org.alrilix.android.dependencies.components.ApplicationComponent;
import org.alrilix.android.ui.AbstractBaseActivity;

/**
 * Lists the open source libraries that the app uses, with their licences.
 */
public class LicenseActivity extends AbstractBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.license_activity);
        setSupportActionBar((Toolbar) findViewById(R.id.license_toolbar));
        // getSupportActionBar is non-null here only because the toolbar was set as the action bar
        // on the line before.
        getSupportActionBar().setTitle(R.string.settings_open_source_licenses_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView licenses = (TextView) findViewById(R.id.license_text);
        // Entries are joined with single newlines, so three notices show as three lines with no
        // blank line between them, and an empty array leaves the text empty.
        licenses.setText(TextUtils.join("\n", getResources().getStringArray(R.array.open_source_licenses)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void injectDependencies(ApplicationComponent applicationComponent) {
        applicationComponent.inject(this);
    }
}
