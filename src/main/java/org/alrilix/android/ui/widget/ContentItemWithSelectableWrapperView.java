package org.alrilix.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.alrilix.android.R;
import org.alrilix.android.ui.ContentItemUtils;
import org.alrilix.core.progress.models.UserProgressLevel;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifiable;
import org.alrilix.core.topictree.models.ContentItemPreviewData;

/**
 * Wraps a {@link ContentItemView} in a frame that shows the selected state, e.g. the item that
 * is playing.
 */
public class ContentItemWithSelectableWrapperView extends FrameLayout {
    @BindView(R.id.content_item_view) ContentItemView mContentItemView;

    public ContentItemWithSelectableWrapperView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Bound from the child: the wrapper may carry the same id itself, and a search from the
        // wrapper would find the wrapper first.
        ButterKnife.bind(this, getChildAt(0));
    }

    public void updateData(
            ContentItemIdentifiable contentItem,
            ContentItemPreviewData previewData,
            ContentItemUtils.ThumbnailContext thumbnailContext,
            UserProgressLevel progressLevel,
            boolean showParentTopic,
            boolean isSelected,
            boolean isEnabled) {
        mContentItemView.updateData(
                contentItem,
                previewData,
                thumbnailContext,
                progressLevel,
                showParentTopic,
                isSelected,
                isEnabled);
        setSelected(isSelected);
        setEnabled(isEnabled);
    }
}
