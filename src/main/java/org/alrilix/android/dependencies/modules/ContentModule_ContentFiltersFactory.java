/*
 * Supplies the set of ContentFilter objects by passing values from five providers to
 * ContentModule.contentFilters on each get(). Two of the providers have the same Locale type, one
 * for the device locale and one for the effective locale, so only their position in the
 * constructor and in the call tells them apart. The inferred country code arrives as an Observable
 * of String rather than a settled value, so the module method decides when to read it. A null
 * result from the module raises a NullPointerException.
 */
package org.alrilix.android.dependencies.modules;

import dagger.internal.Factory;

import java.util.Locale;
import java.util.Set;

import javax.inject.Provider;

import org.alrilix.android.ui.NavigationStrategy;
import org.alrilix.core.prefs.InternalPreferences;
import org.alrilix.core.topictree.models.filters.ContentFilter;

import rx.Observable;

public final class ContentModule_ContentFiltersFactory implements Factory<Set<ContentFilter>> {
	  private final ContentModule module;
	  private final Provider<NavigationStrategy> navigationStrategyProvider;
	  private final Provider<InternalPreferences> prefsProvider;
	  /**
	   * The device and effective locale providers share a type, so swapping these two arguments
	   * would still compile but would pass the wrong locale.
	   */
	  private final Provider<Locale> deviceLocaleProvider;
	  private final Provider<Locale> effectiveLocaleProvider;
	  private final Provider<Observable<String>> inferredCountryCodeProvider;

	  public ContentModule_ContentFiltersFactory(
	      ContentModule module,
	      Provider<NavigationStrategy> navigationStrategyProvider,
		  Provider<InternalPreferences> prefsProvider,
		  Provider<Locale> deviceLocaleProvider,
		  Provider<Locale> effectiveLocaleProvider,
		  Provider<Observable<String>> inferredCountryCodeProvider) {
	    this.module = module;
	    this.navigationStrategyProvider = navigationStrategyProvider;
	    this.prefsProvider = prefsProvider;
	    this.deviceLocaleProvider = deviceLocaleProvider;
	    this.effectiveLocaleProvider = effectiveLocaleProvider;
	    this.inferredCountryCodeProvider = inferredCountryCodeProvider;
	  }

	  @Override
	  public Set<ContentFilter> get() {
	    // The module method runs again on every get(), and this class keeps no result of its own.
	    Set<ContentFilter> provided = module.contentFilters(
	    		navigationStrategyProvider.get(),
	    		prefsProvider.get(),
	    		deviceLocaleProvider.get(),
	    		effectiveLocaleProvider.get(),
	    		inferredCountryCodeProvider.get());
	    if (provided == null) {
	      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
	    }
	    return provided;
	  }

	  public static Factory<Set<ContentFilter>> create(
	      ContentModule module,
	      Provider<NavigationStrategy> navigationStrategyProvider,
	      Provider<InternalPreferences> prefsProvider,
	      Provider<Locale> deviceLocaleProvider,
	      Provider<Locale> effectiveLocaleProvider,
	      Provider<Observable<String>> inferredCountryCodeProvider) {
	    return new ContentModule_ContentFiltersFactory(
	    		module, 
	    		navigationStrategyProvider, 
	    		prefsProvider, 
	    		deviceLocaleProvider, 
	    		effectiveLocaleProvider, 
	    		inferredCountryCodeProvider);
	  }
	}
