/*
 * Dagger members injector that fills the four injected fields of LanguageMenuActivity. Each call
 * to injectMembers first lets the AbstractBaseActivity injector fill the inherited fields. It then
 * calls get() on each provider and writes the result straight into the package-visible field.
 * create is a static factory that forwards to the constructor.
 */
package org.alrilix.android.ui.settings;

import dagger.MembersInjector;

import java.util.Locale;

import javax.inject.Provider;

import org.alrilix.android.localization.LocaleManager;
import org.alrilix.android.ui.AbstractBaseActivity;
import org.alrilix.core.prefs.InternalPreferences;
import org.alrilix.core.tracking.AnalyticsManager;

public final class LanguageMenuActivity_MembersInjector implements MembersInjector<LanguageMenuActivity> {
    private final MembersInjector<AbstractBaseActivity> supertypeInjector;
    private final Provider<LocaleManager> mLocaleManagerProvider;
    private final Provider<Locale> mCurrentEffectiveLocaleProvider;
    private final Provider<InternalPreferences> mInternalPreferencesProvider;
    private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

    public LanguageMenuActivity_MembersInjector(
            MembersInjector<AbstractBaseActivity> supertypeInjector,
            Provider<LocaleManager> mLocaleManagerProvider,
            Provider<Locale> mCurrentEffectiveLocaleProvider,
            Provider<InternalPreferences> mInternalPreferencesProvider,
            Provider<AnalyticsManager> mAnalyticsManagerProvider) {
        this.supertypeInjector = supertypeInjector;
        this.mLocaleManagerProvider = mLocaleManagerProvider;
        this.mCurrentEffectiveLocaleProvider = mCurrentEffectiveLocaleProvider;
        this.mInternalPreferencesProvider = mInternalPreferencesProvider;
        this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    }

    @Override
    public void injectMembers(LanguageMenuActivity instance) {
        // A null instance is rejected up front, before any provider is consulted.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Superclass fields are filled first, so every inherited injection has already run by the
        // time the subclass fields are set.
        supertypeInjector.injectMembers(instance);
        // Provider.get runs on every injection, so the binding's scope decides whether the same
        // object is reused.
        instance.mLocaleManager = mLocaleManagerProvider.get();
        instance.mCurrentEffectiveLocale = mCurrentEffectiveLocaleProvider.get();
        instance.mInternalPreferences = mInternalPreferencesProvider.get();
        instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
    }

    /**
     * Takes the same five dependencies as the constructor and returns a new injector built from
     * them.
     */
    public static MembersInjector<LanguageMenuActivity> create(
            MembersInjector<AbstractBaseActivity> supertypeInjector,
            Provider<LocaleManager> mLocaleManagerProvider,
            Provider<Locale> mCurrentEffectiveLocaleProvider,
            Provider<InternalPreferences> mInternalPreferencesProvider,
            Provider<AnalyticsManager> mAnalyticsManagerProvider) {
        return new LanguageMenuActivity_MembersInjector(supertypeInjector, mLocaleManagerProvider, mCurrentEffectiveLocaleProvider, mInternalPreferencesProvider, mAnalyticsManagerProvider);
    }
}
