/*
 * Stores the user's chosen locale and curriculum in one private preferences file and applies the
 * chosen locale to the app's resources. The static setters and getters read and write those keys
 * directly, and getSelectedLocale resolves the stored string, turning the default marker into the
 * device's effective locale. The instance side plugs into AbstractChangeDetector: setCurrentValue
 * records the last applied locale under a separate key, getPreviousValue reads it back,
 * getCurrentValue returns the selected locale, and runHandlers notifies every registered
 * LocaleUpdateHandler with both values. Comparing those two keys is also how getSelectedLocale
 * spots a selection that has not been applied yet.
 */
package org.alrilix.android.localization;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import dagger.Lazy;

import java.util.List;
import java.util.Locale;

import org.alrilix.android.AbstractChangeDetector;
import org.alrilix.android.logging.AndroidKALogger;
import org.alrilix.core.exceptions.BaseRuntimeException;
import org.alrilix.core.util.Locales;

public final class LocaleManager extends AbstractChangeDetector<Locale> {

    private static final String PREFERENCE_CURRICULUM_KEY = "selectedCurriculum";
    private static final String PREFERENCE_LOCALE_KEY = "selectedLocale";
    private static final String INTERNAL_CURRENT_LOCALE_KEY = "currentLocale";
    /**
     * Marker stored in place of a locale string when no explicit locale is chosen;
     * getLocaleFromPreferenceString turns it into the device's effective locale and
     * isSelectedLocaleDefault tests for it.
     */
    private static final String DEFAULT_LOCALE_VALUE = "defaultLanguage";

    private final Context mContext;
    private final List<Lazy<? extends LocaleUpdateHandler>> mHandlers;
    private final SharedPreferences mPreferences;

    /**
     * Listener that can be registered to be notified that the user's selected
     * locale on KA has changed.
     */
    public interface LocaleUpdateHandler {
        void appLocaleWasChanged(
                Optional<Locale> oldLocale,
                Locale newLocale);
    }

    public LocaleManager(
            Context context,
            List<Lazy<? extends LocaleUpdateHandler>> handlers) {
        // The handlers are copied into an immutable list, so later changes to the caller's list
        // never reach this manager, and Guava's copyOf fails here on a null element rather than
        // during a notification.
        mHandlers = ImmutableList.copyOf(handlers);
        mContext = Preconditions.checkNotNull(context);
        mPreferences = getSharedPreferences(context);
    }

    /**
     * An absent locale stores the default marker instead of removing the key, so later reads
     * follow the device locale. apply() updates the in-memory preferences at once and writes to
     * disk in the background.
     */
    public static void setSelectedLocale(Context context, Optional<Locale> locale) {
        String localeString = locale.isPresent()
                ? Locales.getLocaleString(locale.get())
                : DEFAULT_LOCALE_VALUE;

        getSharedPreferences(context).edit()
                .putString(PREFERENCE_LOCALE_KEY, localeString)
                .apply();
    }

    public static void setSelectedCurriculum(Context context, String curriculumId) {
        getSharedPreferences(context).edit()
                .putString(PREFERENCE_CURRICULUM_KEY, curriculumId)
                .apply();
    }

    /**
     * When allowStale is false, a report is logged if the selection differs from the locale last
     * recorded by setCurrentValue. The selected value is returned either way.
     */
    public static Locale getSelectedLocale(Context context, boolean allowStale) {
        SharedPreferences prefs = getSharedPreferences(context);

        Locale selectedLocale =
                getLocaleFromPreferenceString(prefs.getString(PREFERENCE_LOCALE_KEY,
                        DEFAULT_LOCALE_VALUE));
        // A stored locale matching the deprecated English-India locale is read as plain English,
        // and the curriculum is set to "in-in". The stored locale string itself is left unchanged,
        // so this step runs again on every such read.
        if (Locales.getLocaleString(selectedLocale).equals(
                Locales.getLocaleString(Locales.LOCALE_ENGLISH_INDIA_DEPRECATED))) {
            selectedLocale = Locales.LOCALE_ENGLISH;
            setSelectedCurriculum(context, "in-in");
        }

        Locale currentLocale =
                getLocaleFromPreferenceString(prefs.getString(INTERNAL_CURRENT_LOCALE_KEY,
                        DEFAULT_LOCALE_VALUE));

        // Example: with neither key stored, both sides resolve the default marker to the same
        // effective device locale, so nothing is reported. After setSelectedLocale picks a new
        // locale but before setCurrentValue records it, the two differ and a non-fatal error is
        // logged.
        if (!allowStale && !selectedLocale.equals(currentLocale)) {
            // Report reads of a selected locale that hasn't been applied yet.
            AndroidKALogger.createFactory().createForTag("LocaleManager").nonFatalFailure(
                    new BaseRuntimeException("Querying a stale locale value."));
        }

        return selectedLocale;
    }

    public static Optional<String> getSelectedCurriculum(Context context) {
        return Optional.fromNullable(getSharedPreferences(context).getString(
                        PREFERENCE_CURRICULUM_KEY, null));
    }

    /**
     * Returns true if the user has not selected a locale to use and is instead
     * using the device's default locale.
     */
    public static boolean isSelectedLocaleDefault(Context context) {
        // True both when the key was never written and when setSelectedLocale was given an absent
        // locale.
        return getSharedPreferences(context)
                .getString(PREFERENCE_LOCALE_KEY, DEFAULT_LOCALE_VALUE)
                .equals(DEFAULT_LOCALE_VALUE);
    }

    /**
     * updates resources and base configuration for the app if needed.
     */
    public static void maybeUpdateResources(Context context) {
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        // Reads with allowStale true, so no stale report is raised while the resources are being
        // brought up to date.
        Locale appLocale = getSelectedLocale(context, true);

        // Returning early when the configuration already holds the locale avoids a needless
        // updateConfiguration call.
        if (config.locale.equals(appLocale)) {
            // Locale is up to date; bail.
            return;
        }

        // Both the JVM default locale and the resources configuration are set, so Locale-sensitive
        // formatting and resource lookup agree.
        Locale.setDefault(appLocale);
        config.locale = appLocale;

        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    private static Locale getLocaleFromPreferenceString(final String preferenceString) {
        Preconditions.checkNotNull(preferenceString);
        // Both callers pass DEFAULT_LOCALE_VALUE as the fallback, so a missing key arrives here as
        // the marker and never as null.
        if (preferenceString.equals(DEFAULT_LOCALE_VALUE)) {
            return Locales.getEffectiveLocale(Locale.getDefault());
        } else {
            return Locales.fromLocaleString(preferenceString);
        }
    }

    @Override
    protected Optional<Locale> getPreviousValue() {
        // Absent when setCurrentValue has never run; otherwise this is the locale last recorded as
        // applied.
        return Optional.fromNullable(mPreferences.getString(INTERNAL_CURRENT_LOCALE_KEY, null))
                .transform(Locales::fromLocaleString);
    }

    @Override
    protected Locale getCurrentValue() {
        // Uses allowStale true, so calls from this detector never log the stale-locale report.
        return getSelectedLocale(mContext, true);
    }

    @Override
    protected void setCurrentValue(Locale value) {
        // Writes the key that both getPreviousValue and the stale check in getSelectedLocale read.
        mPreferences.edit()
                .putString(INTERNAL_CURRENT_LOCALE_KEY, Locales.getLocaleString(value))
                .apply();
    }

    @Override
    protected void runHandlers(Optional<Locale> previousValue, Locale value) {
        // Handlers run in the order given to the constructor. Each Lazy creates or fetches its
        // handler only on the first notification.
        for (Lazy<? extends LocaleUpdateHandler> handler : mHandlers) {
            handler.get().appLocaleWasChanged(previousValue, value);
        }
    }

    /**
     * Every static and instance accessor goes through this one file, so the selected locale, the
     * curriculum and the applied locale sit side by side under distinct keys.
     */
    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences("org.alrilix.android.locale_manager", 0);
    }
}
