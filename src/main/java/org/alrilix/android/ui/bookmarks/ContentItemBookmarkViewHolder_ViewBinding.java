/*
 * Adds the lookup of the content frame to the base holder binding, failing if the content id is
 * missing or is not a FrameLayout. unbind runs the base unbind and then clears the frame field.
 */
package org.alrilix.android.ui.bookmarks;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import org.alrilix.android.R;

public class ContentItemBookmarkViewHolder_ViewBinding<T extends ContentItemBookmarkViewHolder>
        extends BookmarkViewHolder_ViewBinding<T> {
    public ContentItemBookmarkViewHolder_ViewBinding(T target, View source) {
        super(target, source);

        target.mContentLayout = Utils.findRequiredViewAsType(
                source,
                R.id.content,
                "field 'mContentLayout'",
                FrameLayout.class);
    }

    @Override
    public void unbind() {
        // The target is captured in a local first, so the frame field can still be cleared after
        // the base unbind has run.
        ContentItemBookmarkViewHolder target = (ContentItemBookmarkViewHolder) this.target;

        super.unbind();

        target.mContentLayout = null;
    }
}
