/*
 * Finds the toolbar, the list and the offline banner inside the source view and stores them in the
 * controller's fields. unbind clears those fields again and can run only once.
 */
package org.alrilix.android.ui.library.phone;

import android.support.v7.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.alrilix.android.R;

public class TopicListViewController_ViewBinding<T extends TopicListViewController> implements
        Unbinder {
    protected T target;

    public TopicListViewController_ViewBinding(T target, View source) {
        this.target = target;

        // A view that is missing or of the wrong type throws IllegalStateException, and the quoted
        // field name is included in the message.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'",
                Toolbar.class);
        target.mRootAdapterView = Utils.findRequiredViewAsType(source, android.R.id.list,
                "field 'mRootAdapterView'", RecyclerView.class);
        target.mOfflineBannerView = Utils.findRequiredView(source, R.id.offline_banner,
                "field 'mOfflineBannerView'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails here because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mToolbar = null;
        target.mRootAdapterView = null;
        target.mOfflineBannerView = null;

        this.target = null;
    }
}
