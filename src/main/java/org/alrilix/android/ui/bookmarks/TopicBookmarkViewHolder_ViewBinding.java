/*
 * Adds the lookup of the content frame to the base holder binding for topic rows; unbind runs the
 * base unbind and then clears that field.
 */
package org.alrilix.android.ui.bookmarks;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import org.alrilix.android.R;

public class TopicBookmarkViewHolder_ViewBinding<T extends TopicBookmarkViewHolder>
        extends BookmarkViewHolder_ViewBinding<T> {
    public TopicBookmarkViewHolder_ViewBinding(T target, View source) {
        super(target, source);

        target.mContentLayout = Utils.findRequiredViewAsType(
                source,
                R.id.content,
                "field 'mContentLayout'",
                FrameLayout.class);
    }

    @Override
    public void unbind() {
        // The target is captured first so the frame field can be cleared after the base unbind.
        TopicBookmarkViewHolder target = (TopicBookmarkViewHolder) this.target;

        super.unbind();

        target.mContentLayout = null;
    }
}
