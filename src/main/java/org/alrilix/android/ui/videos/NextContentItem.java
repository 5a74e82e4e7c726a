/*
 * A row that binds its wrapped content item view once inflation finishes, then shows the given
 * next-item data in it. An item that isn't available is shown disabled and gets no click listener.
 */
package org.alrilix.android.ui.videos;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.alrilix.android.R;
import org.alrilix.android.ui.ContentItemUtils;
import org.alrilix.android.ui.widget.ContentItemWithSelectableWrapperView;

/**
 * The "up next" row below a transcript: the next item of the tutorial, which opens when tapped if
 * it can be played now.
 */
public class NextContentItem extends LinearLayout {
    @BindView(R.id.content_item_view) ContentItemWithSelectableWrapperView mContentItemView;

    public NextContentItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding has to wait until children are inflated; updateData called before this would
        // find mContentItemView null.
        ButterKnife.bind(this, this);
    }

    void updateData(NextContentItemData data, View.OnClickListener onClickListener) {
        // Always shown with its parent topic and never as selected.
        mContentItemView.updateData(
                data.contentItem(),
                data.previewData(),
                ContentItemUtils.ThumbnailContext.TUTORIAL_CONTENTS,
                data.progressLevel(),
                true,
                false,
                data.isAvailable());
        // Passing null clears any listener from an earlier call, so a row that is given an
        // unavailable item stops reacting to taps.
        mContentItemView.setOnClickListener(data.isAvailable() ? onClickListener : null);
    }
}
