/*
 * Dagger members injector for AssignmentsViewController. injectMembers rejects a null target and
 * runs the superclass injector first. It then assigns mInternalPrefs from its provider. create
 * wraps the constructor as a static factory.
 */
package org.alrilix.android.ui.assignments;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.alrilix.android.ui.AbstractBaseReactNativeViewController;
import org.alrilix.core.prefs.InternalPreferences;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class AssignmentsViewController_MembersInjector implements
        MembersInjector<AssignmentsViewController> {

    private final MembersInjector<AbstractBaseReactNativeViewController>
            supertypeInjector;
    // Supplies the value for the controller's mInternalPrefs field. The provider's get() is called
    // on every injectMembers call.
    private final Provider<InternalPreferences> mInternalPrefsProvider;

    public AssignmentsViewController_MembersInjector(
            MembersInjector<AbstractBaseReactNativeViewController>
                    supertypeInjector,
            Provider<InternalPreferences> mInternalPrefsProvider) {
        this.supertypeInjector = supertypeInjector;
        this.mInternalPrefsProvider = mInternalPrefsProvider;
    }

    @Override
    public void injectMembers(AssignmentsViewController instance) {
        if (instance == null) {
            throw new NullPointerException(
                    "Cannot inject members into a null reference");
        }
        // Superclass injection runs before the subclass field is set, so inherited dependencies
        // are ready first.
        supertypeInjector.injectMembers(instance);
        instance.mInternalPrefs = mInternalPrefsProvider.get();
    }

    public static MembersInjector<AssignmentsViewController> create(
            MembersInjector<AbstractBaseReactNativeViewController>
                    supertypeInjector,
            Provider<InternalPreferences> mInternalPrefsProvider) {
        return new AssignmentsViewController_MembersInjector(
                supertypeInjector,
                mInternalPrefsProvider);
    }

}
