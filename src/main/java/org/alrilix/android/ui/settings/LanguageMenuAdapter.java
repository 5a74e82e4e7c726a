/*
 * RecyclerView adapter for the language menu: row zero stands for the app's default language,
 * followed by one row per supported locale. Tapping a row saves the new choice and records a
 * LOCALE_CHANGE conversion. It also swaps the screen's current-language title for a restart
 * message, and three seconds later restarts the process into LanguageMenuActivity. bindItem and
 * onLanguageSelected share mSelected, and no tap is accepted until a short delay after
 * construction has passed.
 */
package org.alrilix.android.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.jakewharton.processphoenix.ProcessPhoenix;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.alrilix.android.Application;
import org.alrilix.android.R;
import org.alrilix.android.localization.LocaleManager;
import org.alrilix.core.prefs.InternalPreferences;
import org.alrilix.core.prefs.LanguageRestartPreference;
import org.alrilix.core.tracking.AnalyticsManager;
import org.alrilix.core.tracking.models.ConversionExtras;
import org.alrilix.core.tracking.models.ConversionId;
import org.alrilix.core.util.Locales;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class LanguageMenuAdapter extends RecyclerView.Adapter<LanguageMenuAdapter.LanguageOptionViewHolder> {
    class LanguageOptionViewHolder extends RecyclerView.ViewHolder {
        LanguageOptionViewHolder(final View item) {
            super(item);
        }

        void bindItem(int position) {
            // An absent option is the default row and shows the default_app_language string
            // instead of a locale name.
            String optionLabel = mLanguageOptions.get(position).isPresent()
                ? Locales.getCapitalizedDisplayLanguage(mLanguageOptions.get(position).get())
                : itemView.getResources().getString(R.string.default_app_language);
            TextView labelView = (TextView) itemView.findViewById(R.id.khanacademy_language_option_label);
            RadioButton radioButton = (RadioButton) itemView.findViewById(R.id.khanacademy_language_option_radio);
            labelView.setText(optionLabel);

            // Listeners are replaced on every bind, so a recycled holder always reports its
            // current position.
            radioButton.setChecked(position == mSelected);
            radioButton.setOnClickListener((View v) -> onLanguageSelected(position));
            itemView.setOnClickListener((View v) -> onLanguageSelected(position));
        }

        void onLanguageSelected(int position) {
            // Taps on the row that is already selected are ignored, and so are taps made before
            // the 200 ms start-up delay ends.
            if (position == mSelected || !mButtonsEnabled) {
                return;
            }

            Locale defaultLocale = Application.DEVICE_LOCALE;
            // The default row maps to the device locale, so the conversion extras always carry a
            // concrete locale. For example, moving from the default to es reports the device
            // locale as current and es as target.
            Locale beforeChangeLocale = mLanguageOptions.get(mSelected).or(defaultLocale);
            Locale afterChangeLocale = mLanguageOptions.get(position).or(defaultLocale);

            mSelected = position;

            // Rebinding every row moves the checked radio button to the new mSelected.
            notifyDataSetChanged();

            LinearLayout restartMessage = (LinearLayout) mView.findViewById(R.id.khanacademy_restart_language_message);
            TextView restartMessageTextView = (TextView) restartMessage.findViewById(R.id.restart_language_message_text_view);
            // The target locale governs any locale-sensitive formatting in the message template.
            String message = String.format(
                afterChangeLocale,
                mContext.getResources().getString(R.string.will_restart_app_message),
                Locales.getCapitalizedDisplayLanguage(afterChangeLocale));
            restartMessageTextView.setText(message);
            View languageBelowMessage = mView.findViewById(R.id.khanacademy_current_language_title);

            languageBelowMessage.setVisibility(View.GONE);
            restartMessage.setVisibility(View.VISIBLE);

            // Choosing row zero passes absent here rather than the device locale.
            LocaleManager.setSelectedLocale(mContext, mLanguageOptions.get(position));
            mInternalPreferences.setValue(LanguageRestartPreference.INSTANCE, true);

            mAnalyticsManager.markConversion(
                ConversionId.LOCALE_CHANGE,
                ImmutableList.of(
                    ConversionExtras.CURRENT_LOCALE.withValue(beforeChangeLocale.toString()),
                    ConversionExtras.TARGET_LOCALE.withValue(afterChangeLocale.toString()),
                    ConversionExtras.DEVICE_LOCALE.withValue(defaultLocale.toString())
                )
            );

            // Restart the app after a short delay
            doAfter(3, TimeUnit.SECONDS, () -> {
                Intent refreshIntent = new Intent(mContext, LanguageMenuActivity.class);

                Context activityContext = mContext;
                // ProcessPhoenix ends the current process and starts a new one with this intent,
                // which reopens the language menu.
                ProcessPhoenix.triggerRebirth(activityContext, refreshIntent);
            });
        }
    }

    boolean mButtonsEnabled;

    final Context mContext;
    /**
     * Immutable. Index 0 is always absent, and the locale at index i of the supported list sits at
     * index i + 1.
     */
    final List<Optional<Locale>> mLanguageOptions;
    /**
     * Index into mLanguageOptions of the checked row; bindItem reads it and only
     * onLanguageSelected changes it.
     */
    int mSelected;
    final InternalPreferences mInternalPreferences;
    final View mView;

    private final LocaleManager mLocaleManager;
    final AnalyticsManager mAnalyticsManager;

    public LanguageMenuAdapter(
            List<Locale> supportedLanguages,
            Context context,
            LocaleManager localeManager,
            InternalPreferences internalPreferences,
            View view,
            RecyclerView.LayoutManager layoutManager,
            AnalyticsManager analyticsManager) {
        ImmutableList.Builder<Optional<Locale>> langBuilder = ImmutableList.builder();
        // Example: a supported list of [en, es] becomes [absent, en, es], and a stored selection
        // of es gives mSelected 2.
        langBuilder.add(Optional.<Locale>absent());
        langBuilder.addAll(
            FluentIterable.from(supportedLanguages)
                .transform(Optional::of)
                .toList()
        );
        mLanguageOptions = langBuilder.build();
        mContext = Preconditions.checkNotNull(context);
        mLocaleManager = Preconditions.checkNotNull(localeManager);

        // If the stored selection is the default, indexOf finds row zero; otherwise it searches
        // for the stored locale, read without fallback.
        mSelected = mLanguageOptions.indexOf(
            LocaleManager.isSelectedLocaleDefault(mContext)
                ? Optional.absent()
                : Optional.of(LocaleManager.getSelectedLocale(mContext, /*allowFallback =*/ false)));
        // The list opens scrolled to the current choice.
        layoutManager.scrollToPosition(mSelected);

        mInternalPreferences = Preconditions.checkNotNull(internalPreferences);
        mView = Preconditions.checkNotNull(view);
        mAnalyticsManager = Preconditions.checkNotNull(analyticsManager);

        // Keep the buttons disabled for a short while after creation
        mButtonsEnabled = false;
        // Until the timer fires, onLanguageSelected returns early, so a tap that lands as the
        // screen opens does not change the language.
        doAfter(200, TimeUnit.MILLISECONDS, () -> mButtonsEnabled = true);
    }

    public LanguageOptionViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        LinearLayout item = (LinearLayout) LayoutInflater
            .from(parent.getContext())
            .inflate(R.layout.khanacademy_single_language_option, parent, false);

        return new LanguageOptionViewHolder(item);
    }

    public void onBindViewHolder(final LanguageOptionViewHolder holder, int position) {
        holder.bindItem(position);
    }

    public int getItemCount() {
        return mLanguageOptions.size();
    }

    /**
     * observeOn delivers the action on the Android main thread, so the action may touch views and
     * adapter state directly.
     */
    void doAfter(long time, TimeUnit timeunit, Action0 action) {
        Observable.timer(time, timeunit)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Long unusedResult) -> action.call());
    }
}
