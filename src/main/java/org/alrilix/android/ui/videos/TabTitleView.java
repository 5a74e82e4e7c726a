/*
 * A frame layout that holds a tab's title text, with the title view bound once the layout's
 * children are inflated.
 */
package org.alrilix.android.ui.videos;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

public class TabTitleView extends FrameLayout {

    @BindView TextView mTitleView;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after inflation, so mTitleView stays null until this binding runs.
        ButterKnife.bind(this, this);
    }

    protected TabTitleView() {
        super(null);
    }

    public TabTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
