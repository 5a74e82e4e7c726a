package org.alrilix.android.ui.library.phone;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;

import org.alrilix.android.R;

/**
 * Manages the header view of a topic tree item.
 *
 * <p>This class stores all the views that appear in a header bar.
 *
 * <p>See {@link TopicTreeItemHeaderController_ViewBinding} for the bindings.
 */
public final class TopicTreeItemHeaderController {

  /**
   * These fields are package-private because the generated binding writes them directly. They are
   * null before binding and again after unbind.
   */
  @BindView(R.id.text_container) ViewGroup mExpandedTextContainer;
  @BindView(R.id.title_collapsed) TextView mTitleCollapsed;
  @BindView(R.id.title_expanded) TextView mTitleExpanded;
  @BindView(R.id.parent_title_expanded) TextView mParentTitleExpanded;

  @BindView(R.id.app_bar) AppBarLayout mAppBarLayout;
}
