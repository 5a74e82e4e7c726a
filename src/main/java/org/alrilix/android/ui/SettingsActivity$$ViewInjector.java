/*
 * Binds the three view fields of SettingsActivity from the given source. inject looks up each id
 * through the ButterKnife finder, casts it to the field's type and stores it on the target. reset
 * sets the same fields back to null so the target stops holding those views.
 */
package org.alrilix.android.ui;

import android.view.View;

import butterknife.ButterKnife;

import org.alrilix.android.R;

public class SettingsActivity$$ViewInjector<T extends org.alrilix.android.ui.SettingsActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView takes the field description for its error message, so each of these ids
        // must be present under source.
        view = finder.findRequiredView(source, R.id.settings_appversion, "field 'mVersionTextView'");
        target.mVersionTextView = finder.castView(view, R.id.settings_appversion, "field 'mVersionTextView'");
        view = finder.findRequiredView(source, R.id.settings_debug, "field 'mDebugView'");
        target.mDebugView = finder.castView(view, R.id.settings_debug, "field 'mDebugView'");
        view = finder.findRequiredView(source, R.id.settings_tos_privacy, "field 'mTosPrivacy'");
        target.mTosPrivacy = finder.castView(view, R.id.settings_tos_privacy, "field 'mTosPrivacy'");
    }

    @Override
    public void reset(T target) {
        target.mVersionTextView = null;
        target.mDebugView = null;
        target.mTosPrivacy = null;
    }

}
