/*
 * Compound layout for one content item: a thumbnail, an optional parent topic title and the item
 * title. The child views are bound in onFinishInflate, so updateData works only after the layout
 * has been inflated. Picasso comes from the application component. A disabled item gets faded text
 * and a disabled flag for the thumbnail loader.
 */
package org.alrilix.android.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import org.alrilix.android.Application;
import org.alrilix.android.R;
import org.alrilix.android.ui.ContentItemUtils;
import org.alrilix.core.progress.models.UserProgressLevel;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifiable;
import org.alrilix.core.topictree.models.ContentItemPreviewData;

public class ContentItemView extends LinearLayout {
    @BindView ViewGroup mThumbnail;
    @BindView TextView mParentTopicText;
    @BindView TextView mTitleText;

    private final Picasso mPicasso;
    private final float mDisabledAlpha;

    public ContentItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The cast throws ClassCastException unless the application context is this app's
        // Application class.
        mPicasso = ((Application) context.getApplicationContext())
                .getApplicationComponent()
                .getPicasso();

        Resources resources = getResources();
        // Same 0–255 to 0–1 scaling used for faded topic rows.
        mDisabledAlpha = resources.getInteger(R.integer.bitmap_disabled_alpha) / 255f;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This view is both the binding target and the view searched; the bound fields stay null
        // until this runs.
        ButterKnife.bind(this, this);
    }

    /**
     * Shows the item's title, optionally its parent topic's title, and its thumbnail; a disabled
     * item is faded.
     */
    public void updateData(
            ContentItemIdentifiable contentItem,
            ContentItemPreviewData previewData,
            ContentItemUtils.ThumbnailContext thumbnailContext,
            UserProgressLevel progressLevel,
            boolean showParentTopic,
            boolean isSelected,
            boolean isEnabled) {
        mTitleText.setText(contentItem.getTranslatedTitle());
        // The text is set even when hidden, so GONE only hides it.
        mParentTopicText.setText(previewData.parentTopicTitle());
        mParentTopicText.setVisibility(showParentTopic ? VISIBLE : GONE);
        // The last argument is the inverse of isEnabled, so a disabled item also gets a disabled
        // thumbnail.
        ContentItemUtils.loadContentItemThumbnail(
                mPicasso,
                mThumbnail,
                contentItem,
                previewData.topicPath(),
                thumbnailContext,
                progressLevel,
                !isEnabled);
        float textAlpha = isEnabled ? 1f : mDisabledAlpha;
        mTitleText.setAlpha(textAlpha);
        mParentTopicText.setAlpha(textAlpha);
        // On a ViewGroup, setSelected also passes down to the children, so their selected-state
        // drawables follow it.
        setSelected(isSelected);
        setEnabled(isEnabled);
    }
}
