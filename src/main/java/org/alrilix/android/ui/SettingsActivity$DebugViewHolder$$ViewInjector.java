/*
 * Fills the two TextView fields of a SettingsActivity.DebugViewHolder from the given source by
 * required-id lookup and cast. reset clears the same two fields.
 */
package org.alrilix.android.ui;

import android.view.View;

import butterknife.ButterKnife;

import org.alrilix.android.R;

public class SettingsActivity$DebugViewHolder$$ViewInjector<T extends org.alrilix.android.ui.SettingsActivity.DebugViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Source here is the debug container view that enableDebug passes in, so both ids must lie
        // inside that container.
        view = finder.findRequiredView(source, R.id.build_version_code, "field 'mVersionCodeView'");
        target.mVersionCodeView = finder.castView(view, R.id.build_version_code, "field 'mVersionCodeView'");
        view = finder.findRequiredView(source, R.id.topic_tree_info, "field 'mTopicTreeInfoView'");
        target.mTopicTreeInfoView = finder.castView(view, R.id.topic_tree_info, "field 'mTopicTreeInfoView'");
    }

    @Override
    public void reset(T target) {
        target.mVersionCodeView = null;
        target.mTopicTreeInfoView = null;
    }

}
