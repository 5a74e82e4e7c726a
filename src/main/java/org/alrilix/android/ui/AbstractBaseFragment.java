/*
 * Base fragment that injects its dependencies on attach, logs each lifecycle callback under the
 * subclass's simple name, and stops creation when a language restart is pending. onAttach runs the
 * subclass's injectDependencies, which must set mInternalPreferences because the final onCreate
 * reads it. onCreate then either returns early or refreshes locale resources and hands off to
 * onCreateImpl. Each override calls super first, so the RxFragment lifecycle event is emitted
 * before the log line.
 */
package org.alrilix.android.ui;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import org.alrilix.android.Application;
import org.alrilix.android.dependencies.components.ApplicationComponent;
import org.alrilix.android.localization.LocaleManager;
import org.alrilix.android.logging.Logger;
import org.alrilix.android.rx.RxFragment;
import org.alrilix.android.ui.library.ActivityResultListener;
import org.alrilix.core.prefs.InternalPreferences;
import org.alrilix.core.prefs.LanguageRestartPreference;

public abstract class AbstractBaseFragment extends RxFragment implements ActivityResultListener {
    InternalPreferences mInternalPreferences;

    /**
     * Needs the fragment to be attached to an activity whose application is this app's Application
     * class; otherwise getActivity returns null or the cast fails.
     */
    private ApplicationComponent getApplicationComponent() {
        return ((Application) getActivity().getApplication()).getApplicationComponent();
    }

    protected abstract void injectDependencies(ApplicationComponent applicationComponent);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        injectDependencies(getApplicationComponent());
        Logger.i(getLoggingTag(), "onAttach");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.i(getLoggingTag(), "onCreate");
        // The preference is checked first, so shouldAbortOnLocaleChange is consulted only when a
        // restart is pending.
        boolean abortForLocale = mInternalPreferences.getValue(LanguageRestartPreference.INSTANCE) &&
                shouldAbortOnLocaleChange();

        // On abort, super.onCreate has already emitted CREATE, but onCreateImpl never runs, so any
        // subclass state set up there stays unset.
        if (abortForLocale) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleManager.maybeUpdateResources(getContext());
        }

        onCreateImpl(savedInstanceState);
    }

    public abstract void onCreateImpl(Bundle savedInstanceState);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.i(getLoggingTag(), "onViewCreated");
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.i(getLoggingTag(), "onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.i(getLoggingTag(), "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.i(getLoggingTag(), "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.i(getLoggingTag(), "onStop");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.i(getLoggingTag(), "onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.i(getLoggingTag(), "onDestroy");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.i(getLoggingTag(), "onDetach");
    }

    protected String getLoggingTag() {
        return this.getClass().getSimpleName();
    }

    /**
     * Subclasses indicate whether or not they should abort from onCreate() when a language restart
     * is pending.
     *
     * @return Whether or not the fragment should abort onCreate().
     */
    public abstract boolean shouldAbortOnLocaleChange();
}
