/*
 * Shows a topic's title, its parent's title and a round topic icon in one row, and fades and
 * disables the whole row when the topic is disabled. The constructor takes the shared Picasso
 * instance from the application component and works out the faded alpha. onFinishInflate then
 * binds the three child views. This binding must happen before updateData is called, because
 * updateData writes straight into those views.
 */
package org.alrilix.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import org.alrilix.android.Application;
import org.alrilix.android.R;
import org.alrilix.android.ui.utils.TopicIcon;
import org.alrilix.android.ui.utils.TopicIconUtils;
import org.alrilix.core.topictree.models.TopicPath;

public class TopicBookmarkView extends LinearLayout {

    private final Picasso mPicasso;
    private final float mDisabledAlpha;
    @BindView(R.id.topic_title) TextView mTopicTitle;
    @BindView(R.id.parent_topic_title) TextView mParentTitle;
    @BindView(R.id.topic_icon) ImageView mTopicIcon;

    public TopicBookmarkView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        // The application context is cast to Application, so inflating this view under any other
        // application class throws a ClassCastException.
        mPicasso = ((Application) context.getApplicationContext()).getApplicationComponent().getPicasso();
        // The resource integer is an alpha on a 0 to 255 scale, and this turns it into the 0 to 1
        // float that setAlpha expects; for example, 128 gives about 0.5.
        mDisabledAlpha = getResources().getInteger(R.integer.disabled_alpha_float) /
                255.0f;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child views exist only once inflation finishes, so binding here, and not in the
        // constructor, is what fills the three fields; before this they are null.
        ButterKnife.bind(this, this);
    }

    /**
     * Shows the topic's title, its parent's title and its icon; a disabled topic is faded.
     */
    public void updateData(String title, String parentTitle, TopicPath topicPath, boolean isEnabled) {
        mTopicTitle.setText(title);
        mParentTitle.setText(parentTitle);
        TopicIconUtils.loadTopicIcon(
                getContext(),
                mPicasso,
                TopicIconUtils.TopicIconContext.TOPIC_LIST,
                topicPath,
                TopicIcon.ROUND)
                .into(mTopicIcon);
        // Alpha and enabled state are set together, so a disabled row both looks faded and stops
        // performing clicks.
        setAlpha(isEnabled ? 1f : mDisabledAlpha);
        setEnabled(isEnabled);
    }
}
