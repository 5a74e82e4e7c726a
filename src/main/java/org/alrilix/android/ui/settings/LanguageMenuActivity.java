/*
 * Native screen for choosing the app language. onCreate inflates the menu layout and mirrors its
 * direction for right-to-left locales. It sets up a toolbar with an up arrow and fills a
 * RecyclerView with the user-selectable locales, sorted by display name. The list itself, the
 * selection handling and the restart that applies a change all live in LanguageMenuAdapter. The
 * adapter gets the content view and the layout manager so it can show its restart message and
 * scroll to the current choice.
 */
package org.alrilix.android.ui.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;

import java.util.Locale;

import javax.inject.Inject;

import org.alrilix.android.R;
import org.alrilix.android.dependencies.components.ApplicationComponent;
import org.alrilix.android.localization.LocaleManager;
import org.alrilix.android.ui.AbstractBaseActivity;
import org.alrilix.core.prefs.InternalPreferences;
import org.alrilix.core.tracking.AnalyticsManager;
import org.alrilix.core.util.Locales;

public class LanguageMenuActivity extends AbstractBaseActivity {
    /**
     * onCreate reads the four injected fields below after super.onCreate, so they must be filled
     * by the time it does.
     */
    @Inject
    LocaleManager mLocaleManager;

    @Inject
    Locale mCurrentEffectiveLocale;

    @Inject
    InternalPreferences mInternalPreferences;

    @Inject
    AnalyticsManager mAnalyticsManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewGroup contentView =
                (ViewGroup) getLayoutInflater().inflate(R.layout.khanacademy_language_menu, null, false);

        setContentView(contentView);
        contentView.setLayoutDirection(TextUtils.getLayoutDirectionFromLocale(mCurrentEffectiveLocale));
        // Text direction is forced to RTL only for right-to-left locales; otherwise it is
        // inherited, so left-to-right layouts keep their default behaviour.
        contentView.setTextDirection(
                TextUtils.getLayoutDirectionFromLocale(mCurrentEffectiveLocale) == View.LAYOUT_DIRECTION_RTL
                        ? View.TEXT_DIRECTION_RTL
                        : View.TEXT_DIRECTION_INHERIT);
        Toolbar toolbar = (Toolbar) contentView.findViewById(R.id.khanacademy_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.language);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_up_caret));
        getWindow().setStatusBarColor(getResources().getColor(R.color.white));

        ImmutableList<Locale> availableLangOptions = FluentIterable
            .from(Locales.USER_SELECTABLE_LOCALES)
            .toSortedList((Locale thisLocale, Locale otherLocale) -> {
                String thisDisplayName = Locales.getCapitalizedDisplayLanguage(thisLocale);
                String otherDisplayName = Locales.getCapitalizedDisplayLanguage(otherLocale);

                return thisDisplayName.compareTo(otherDisplayName);
            });

        RecyclerView languageOptionsView = (RecyclerView) contentView.findViewById(R.id.khanacademy_language_options);
        RecyclerView.LayoutManager optionsLayoutManager = new LinearLayoutManager(getApplicationContext());
        languageOptionsView.setLayoutManager(optionsLayoutManager);
        languageOptionsView.setAdapter(
                new LanguageMenuAdapter(
                        availableLangOptions,
                        getApplicationContext(),
                        mLocaleManager,
                        mInternalPreferences,
                        contentView,
                        optionsLayoutManager,
                        mAnalyticsManager));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow reports android.R.id.home and simply closes this activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void injectDependencies(ApplicationComponent appComponent) {
        appComponent.inject(this);
    }
}
