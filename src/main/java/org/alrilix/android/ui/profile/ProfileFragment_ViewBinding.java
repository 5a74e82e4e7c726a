/*
 * Binds a ProfileFragment's view fields to views found in a given view tree and wires two buttons
 * to fragment methods. All binding happens in the constructor. Every lookup is required, so a
 * missing id or a view of the wrong type throws there. unbind undoes the binding: it nulls each
 * field, removes both click listeners and clears the target. A second unbind call throws because
 * target is already null.
 */
package org.alrilix.android.ui.profile;

import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.alrilix.android.R;

public class ProfileFragment_ViewBinding<T extends ProfileFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach this button's listener. The retry button below is kept for the
   * same reason.
   */
  private View handleLoginClickView;

  private View handleProfileRetryClickView;

  public ProfileFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // The quoted description names the field in the exception thrown when the view is missing or
    // has the wrong type.
    target.mEnergyPointsView = Utils.findRequiredViewAsType(source, R.id.energy_points_view, "field 'mEnergyPointsView'", TextView.class);
    target.mToolbarImage = Utils.findRequiredViewAsType(source, R.id.toolbar_image, "field 'mToolbarImage'", ImageView.class);
    target.mLoggedInView = Utils.findRequiredViewAsType(source, R.id.profile_logged_in_content_root, "field 'mLoggedInView'", NestedScrollView.class);
    target.mLoggedInAppBar = Utils.findRequiredViewAsType(source, R.id.profile_appbar, "field 'mLoggedInAppBar'", AppBarLayout.class);
    target.mLoggedInToolbar = Utils.findRequiredViewAsType(source, R.id.profile_logged_in_toolbar, "field 'mLoggedInToolbar'", Toolbar.class);
    target.mLoggedOutToolbar = Utils.findRequiredViewAsType(source, R.id.profile_default_toolbar, "field 'mLoggedOutToolbar'", Toolbar.class);
    target.mNoProfileToolbar = Utils.findRequiredViewAsType(source, R.id.profile_no_profile_toolbar, "field 'mNoProfileToolbar'", Toolbar.class);
    target.mAvatarImageView = Utils.findRequiredViewAsType(source, R.id.avatar_image_view, "field 'mAvatarImageView'", ImageView.class);
    target.mExpandedNameContainerView = Utils.findRequiredViewAsType(source, R.id.expanded_name_container, "field 'mExpandedNameContainerView'", ViewGroup.class);
    target.mUserNameTextView = Utils.findRequiredViewAsType(source, R.id.user_name_textview, "field 'mUserNameTextView'", TextView.class);
    target.mExpandedNickNameTextView = Utils.findRequiredViewAsType(source, R.id.nick_name_expanded_textview, "field 'mExpandedNickNameTextView'", TextView.class);
    target.mCollapsedNickNameTextView = Utils.findRequiredViewAsType(source, R.id.nick_name_collapsed_textview, "field 'mCollapsedNickNameTextView'", TextView.class);
    // The banners and roots are bound as plain View, so no type check or cast is applied to them.
    target.mLoggedInOfflineBannerView = Utils.findRequiredView(source, R.id.profile_offline_banner_logged_in, "field 'mLoggedInOfflineBannerView'");
    target.mLoggedOutOfflineBannerView = Utils.findRequiredView(source, R.id.profile_offline_banner_logged_out, "field 'mLoggedOutOfflineBannerView'");
    target.mNoProfileOfflineBannerView = Utils.findRequiredView(source, R.id.profile_offline_banner_no_profile, "field 'mNoProfileOfflineBannerView'");
    target.mLoggedInRoot = Utils.findRequiredView(source, R.id.profile_collapsing_root, "field 'mLoggedInRoot'");
    target.mLoggedOutRoot = Utils.findRequiredView(source, R.id.profile_logged_out_root, "field 'mLoggedOutRoot'");
    target.mNoProfileRoot = Utils.findRequiredView(source, R.id.profile_no_profile_root, "field 'mNoProfileRoot'");
    // The description names the method the button serves, so a missing view is reported against
    // handleLoginClick.
    View view = Utils.findRequiredView(source, R.id.login_button, "method 'handleLoginClick'");
    handleLoginClickView = view;
    // DebouncingOnClickListener ignores clicks that follow too quickly after a handled one. A
    // double tap therefore calls handleLoginClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener calls the fragment through the final constructor parameter, not the target
        // field. Only detaching the listener in unbind stops these calls.
        target.handleLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_refresh_button, "method 'handleProfileRetryClick'");
    handleProfileRetryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleProfileRetryClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy lets the null check and the field clearing below act on the same reference.
    T target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEnergyPointsView = null;
    target.mToolbarImage = null;
    target.mLoggedInView = null;
    target.mLoggedInAppBar = null;
    target.mLoggedInToolbar = null;
    target.mLoggedOutToolbar = null;
    target.mNoProfileToolbar = null;
    target.mAvatarImageView = null;
    target.mExpandedNameContainerView = null;
    target.mUserNameTextView = null;
    target.mExpandedNickNameTextView = null;
    target.mCollapsedNickNameTextView = null;
    target.mLoggedInOfflineBannerView = null;
    target.mLoggedOutOfflineBannerView = null;
    target.mNoProfileOfflineBannerView = null;
    target.mLoggedInRoot = null;
    target.mLoggedOutRoot = null;
    target.mNoProfileRoot = null;

    // The listeners must be removed so that the buttons stop calling into the fragment after
    // unbind.
    handleLoginClickView.setOnClickListener(null);
    handleLoginClickView = null;
    handleProfileRetryClickView.setOnClickListener(null);
    handleProfileRetryClickView = null;

    // Clearing the target makes any later unbind call hit the IllegalStateException above.
    this.target = null;
  }
}
