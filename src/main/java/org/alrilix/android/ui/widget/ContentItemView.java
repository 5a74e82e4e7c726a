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

public class ContentItemView extends LinearLayout {
    @BindView ViewGroup mThumbnail;
    @BindView TextView mParentTopicText;
    @BindView TextView mTitleText;

    private final Picasso mPicasso;
    private final float mDisabledAlpha;

    public ContentItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The application context must be the app's Application class, or this cast throws.
        mPicasso = ((Application) context.getApplicationContext())
                .getApplicationComponent()
                .getPicasso();

        Resources resources = getResources();
        // Turns a 0 to 255 integer into a 0 to 1 view alpha; e.g. 128 gives about 0.5.
        mDisabledAlpha = resources.getInteger(R.integer.bitmap_disabled_alpha) / 255f;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this, this);
    }
}
