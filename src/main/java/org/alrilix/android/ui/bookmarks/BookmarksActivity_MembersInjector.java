/*
 * Dagger members injector for BookmarksActivity. injectMembers rejects a null target, runs the
 * injector for AbstractBaseReactNativeActivity and then sets mReactInstanceManager from its
 * provider. create returns a new instance built from the same two arguments.
 */
package org.alrilix.android.ui.bookmarks;

import com.facebook.react.ReactInstanceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.alrilix.android.ui.AbstractBaseReactNativeActivity;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class BookmarksActivity_MembersInjector implements
        MembersInjector<BookmarksActivity> {

    private final MembersInjector<AbstractBaseReactNativeActivity>
            supertypeInjector;
    // This provider supplies the ReactInstanceManager that the activity hands to every screen it
    // builds.
    private final Provider<ReactInstanceManager> mReactInstanceManagerProvider;

    public BookmarksActivity_MembersInjector(
            MembersInjector<AbstractBaseReactNativeActivity> supertypeInjector,
            Provider<ReactInstanceManager> mReactInstanceManagerProvider) {
        this.supertypeInjector = supertypeInjector;
        this.mReactInstanceManagerProvider = mReactInstanceManagerProvider;
    }

    @Override
    public void injectMembers(BookmarksActivity instance) {
        if (instance == null) {
            throw new NullPointerException(
                    "Cannot inject members into a null reference");
        }
        // Base activity fields are injected before the subclass field, which keeps the
        // superclass-first order.
        supertypeInjector.injectMembers(instance);
        instance.mReactInstanceManager =
                mReactInstanceManagerProvider.get();
    }

    public static MembersInjector<BookmarksActivity> create(
            MembersInjector<AbstractBaseReactNativeActivity> supertypeInjector,
            Provider<ReactInstanceManager> mReactInstanceManagerProvider) {
        return new BookmarksActivity_MembersInjector(
                supertypeInjector,
                mReactInstanceManagerProvider);
    }

}
