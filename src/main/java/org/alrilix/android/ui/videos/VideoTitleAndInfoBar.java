package org.alrilix.android.ui.videos;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;
import com.google.common.base.Optional;

import org.alrilix.android.ui.NavigationStrategy;
import org.alrilix.android.ui.library.MainActivity;
import org.alrilix.core.topictree.models.TopicPath;
import org.alrilix.core.tracking.models.ConversionExtras;

/**
 * Custom view for the video title and info bar display.
 */
public class VideoTitleAndInfoBar extends LinearLayout {

    private final SpringSystem mSpringSystem = SpringSystem.create();
    /**
     * This spring is used for smoothly animating the collapsing of the description into
     * the info bar, via a scaling of the collapsed description's height.
     */
    Spring mExpandSpring;
    /**
     * This spring is used for fading the description text. On collapse the text fades out
     * before the height collapses; on expand it fades in after the height has expanded.
     */
    Spring mFadeSpring;
    @BindView
    TextView mTitle;
    @BindView
    TextView mTopicSubtitle;
    @BindView
    ImageView mDescriptionDisclosure;
    @BindView
    TextView mDescription;

    /**
     * The springs read this flag to pick their starting values on attach. The bar starts
     * collapsed.
     */
    private boolean mIsExpanded = false;

    public VideoTitleAndInfoBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Bind before adding the click listener, because the bound fields are null until
        // ButterKnife fills them.
        ButterKnife.bind(this, this);

        mDescriptionDisclosure.setOnClickListener(
                view -> setIsExpanded(!mIsExpanded));
    }

    /**
     * Updates the data in the view.
     *
     * @param title           Title of the video.
     * @param topicSubtitle   Name of the topic that this video belongs to
     * @param description     Description of this video, or absent if there is no video description.
     * @param navigationStrategy Current navigation strategy of the app (affects whether tapping the
     *                           topic subtitle link will work).
     */
    public void updateData(
            TopicPath videoPath,
            String topicSubtitle,
            String title,
            Optional<String> description,
            NavigationStrategy navigationStrategy) {
        mTitle.setText(title);
        mTopicSubtitle.setTextColor(getResources().getColor(R.color.secondaryTextColor));
        mTopicSubtitle.setText(topicSubtitle);

        // Tapping the topic subtitle opens the topic only under PHONE navigation.
        if (navigationStrategy == NavigationStrategy.PHONE) {
            Context context = getContext();
            mTopicSubtitle.setOnClickListener(
                    view -> {
                        // Keep only domain, subject and topic from the video path, so the topic
                        // screen opens rather than the video.
                        TopicPath topicPath = TopicPath.of(
                                videoPath.domain(),
                                videoPath.getSubjectId(),
                                videoPath.getTopicId());
                        Intent openTopicIntent =
                                MainActivity.createOpenTopicIntent(context,
                                        topicPath,
                                        false,
                                        ConversionExtras.Referrer.VIDEO_INFO_BAR);
                        context.startActivity(openTopicIntent);
                    });
        }

        if (description.isPresent()) {
            mDescriptionDisclosure.setVisibility(View.VISIBLE);
            mDescription.setText(description.get());
        } else {
            // INVISIBLE keeps the disclosure's space in the row. Collapsing here stops an earlier
            // description from staying expanded.
            mDescriptionDisclosure.setVisibility(View.INVISIBLE);
            setIsExpanded(false);
        }
    }

    /**
     * Does nothing when the state is unchanged. An expand starts the height spring, and the fade
     * follows once it rests at 1. A collapse starts the fade, and the height follows once it rests
     * at 0. The springs exist only while attached.
     */
    private void setIsExpanded(boolean expanded) {
        if ((mIsExpanded != expanded)) {
            mIsExpanded = expanded;
            if (mIsExpanded) {
                mExpandSpring.setEndValue(1);
                if (mExpandSpring.getCurrentValue() == 1) {
                    mFadeSpring.setEndValue(1);
                }

                mDescriptionDisclosure.setContentDescription(
                        getResources().getString(R.string.a11y_hide_video_info));
            } else {
                mFadeSpring.setEndValue(0);
                if (mFadeSpring.getCurrentValue() == 0) {
                    mExpandSpring.setEndValue(0);
                }

                mDescriptionDisclosure.setContentDescription(
                        getResources().getString(R.string.a11y_show_video_info));
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredHeight = getMeasuredHeight();
        // Skip the scaling before attach, when the springs are null, and when nothing was
        // measured.
        if (measuredHeight > 0 && mExpandSpring != null) {
            float expandedPercentage = (float) mExpandSpring.getCurrentValue();
            if (expandedPercentage < 1f) {
                // we need to manually handle the measure so we can scale the collapsed description
                // smoothly.
                LayoutParams descriptionLayoutParams =
                        (LayoutParams) mDescription.getLayoutParams();
                // The amount removed is the description plus its margins, times the collapsed
                // fraction. For example, margins 8 + 8 with a 100 px description at 0.25 expanded
                // remove 116 × 0.75 = 87 px. At 0 the whole block goes; at 1 nothing does.
                int scaledDescriptionHeight = (int) ((descriptionLayoutParams.topMargin
                        + mDescription.getMeasuredHeight()
                        + descriptionLayoutParams.bottomMargin)
                        * (1 - expandedPercentage));
                setMeasuredDimension(getMeasuredWidth(), measuredHeight - scaledDescriptionHeight);
            }
        }
    }

    private final SimpleSpringListener mExpandSpringListener = new SimpleSpringListener() {
        @Override
        public void onSpringUpdate(Spring spring) {
            float value = (float) spring.getCurrentValue();
            // The arrow turns from 0 to -180 degrees as the spring goes from 0 to 1. requestLayout
            // re-runs onMeasure so the height follows every frame.
            mDescriptionDisclosure.setRotation(-180 * value);
            requestLayout();
        }

        @Override
        public void onSpringAtRest(Spring spring) {
            // Only an expand coming to rest at 1 starts the fade-in. Resting at 0 does nothing
            // here.
            if ((float) spring.getCurrentValue() == 1) {
                // Now that the description is fully expanded, fade its text in.
                mFadeSpring.setEndValue(1);
            }
        }
    };
    private final SimpleSpringListener mFadeSpringListener = new SimpleSpringListener() {
        @Override
        public void onSpringUpdate(Spring spring) {
            float value = (float) spring.getCurrentValue();
            mDescription.setAlpha(value);
        }

        @Override
        public void onSpringAtRest(Spring spring) {
            // The fade-out has finished, so now collapse the height.
            if ((float) spring.getCurrentValue() == 0) {
                mExpandSpring.setEndValue(0);
            }
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mExpandSpring = mSpringSystem.createSpring();
        mFadeSpring = mSpringSystem.createSpring();
        mExpandSpring.addListener(mExpandSpringListener);
        mFadeSpring.addListener(mFadeSpringListener);
        // Clamping stops the springs passing their end values, which keeps alpha and the height
        // scale within 0..1.
        mExpandSpring.setOvershootClampingEnabled(true);
        mFadeSpring.setOvershootClampingEnabled(true);

        // setCurrentValue jumps without animating, so on re-attach the bar shows the current state
        // at once.
        mExpandSpring.setCurrentValue(mIsExpanded ? 1 : 0);
        mFadeSpring.setCurrentValue(mIsExpanded ? 1 : 0);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The springs are rebuilt on every attach, so both fields are null between detach and the
        // next attach.
        mExpandSpring.destroy();
        mExpandSpring = null;

        mFadeSpring.destroy();
        mFadeSpring = null;

        super.onDetachedFromWindow();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }
}
