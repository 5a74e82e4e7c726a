/*
 * Fills the two injected fields of the recently worked on module. injectMembers runs the supertype
 * injector first, then asks each provider for a value and assigns it directly to the module's
 * package-visible fields. create is a static factory that does the same as the constructor.
 */
package org.alrilix.android.reactnative;

import com.facebook.react.bridge.ReactContextBaseJavaModule;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.alrilix.core.logging.KALogger;
import org.alrilix.core.recentlyworkedon.RecentlyWorkedOnItemMutator;

public final class ReactNativeRecentlyWorkedOnModule_MembersInjector implements MembersInjector<ReactNativeRecentlyWorkedOnModule> {

    private final MembersInjector<ReactContextBaseJavaModule> supertypeInjector;
    private final Provider<RecentlyWorkedOnItemMutator> mRecentlyWorkedOnItemMutatorProvider;
    private final Provider<KALogger.Factory> mLoggerFactoryProvider;

    /**
     * Only stores the providers; no value is requested until injectMembers runs.
     */
    public ReactNativeRecentlyWorkedOnModule_MembersInjector(
            MembersInjector<ReactContextBaseJavaModule> supertypeInjector,
            Provider<RecentlyWorkedOnItemMutator> mRecentlyWorkedOnItemMutatorProvider,
            Provider<KALogger.Factory> mLoggerFactoryProvider) {
        this.supertypeInjector = supertypeInjector;
        this.mRecentlyWorkedOnItemMutatorProvider = mRecentlyWorkedOnItemMutatorProvider;
        this.mLoggerFactoryProvider = mLoggerFactoryProvider;
    }

    @Override
    public void injectMembers(ReactNativeRecentlyWorkedOnModule instance) {
        // A null instance is rejected with NullPointerException before any provider is queried.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Base class members are injected before this class's own two fields.
            supertypeInjector.injectMembers(instance);
            instance.mRecentlyWorkedOnItemMutator = mRecentlyWorkedOnItemMutatorProvider.get();
            instance.mLoggerFactory = mLoggerFactoryProvider.get();
        }
    }

    public static MembersInjector<ReactNativeRecentlyWorkedOnModule> create(
            MembersInjector<ReactContextBaseJavaModule> supertypeInjector,
            Provider<RecentlyWorkedOnItemMutator> mRecentlyWorkedOnItemMutatorProvider,
            Provider<KALogger.Factory> mLoggerFactoryProvider) {
        return new ReactNativeRecentlyWorkedOnModule_MembersInjector(supertypeInjector, mRecentlyWorkedOnItemMutatorProvider, mLoggerFactoryProvider);
    }
}
