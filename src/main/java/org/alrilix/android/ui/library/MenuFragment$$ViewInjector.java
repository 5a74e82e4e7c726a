/*
 * Binds the views of a MenuFragment's layout to its fields and wires three click handlers. inject
 * looks up each view id in the source through the finder, casts it to the field's type, and for
 * the three container views attaches a debouncing listener that calls a fragment method. reset
 * clears all six fields. MenuFragment calls ButterKnife.inject with each newly bound popup's
 * content view and calls reset on detach and destroy.
 */
package org.alrilix.android.ui.library;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.alrilix.android.R;

/**
 * The type bound lets subclasses of MenuFragment reuse this binding.
 */
public class MenuFragment$$ViewInjector<T extends MenuFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source; the description names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.user_name_text_view, "field 'mUserNameTextView'");
    // castView casts to the field's declared type, so a layout view of another type fails here.
    target.mUserNameTextView = finder.castView(view, R.id.user_name_text_view, "field 'mUserNameTextView'");
    view = finder.findRequiredView(source, R.id.login_logout_text_view, "field 'mLoginLogoutTextView'");
    target.mLoginLogoutTextView = finder.castView(view, R.id.login_logout_text_view, "field 'mLoginLogoutTextView'");
    view = finder.findRequiredView(source, R.id.profile_picture_image_view, "field 'mUserAvatarImageView'");
    target.mUserAvatarImageView = finder.castView(view, R.id.profile_picture_image_view, "field 'mUserAvatarImageView'");
    // A single lookup serves both the field and its click method, hence the combined description.
    view = finder.findRequiredView(source, R.id.user_container, "field 'mUserContainer' and method 'openProfile'");
    target.mUserContainer = finder.castView(view, R.id.user_container, "field 'mUserContainer'");
    // The listener goes on the same view object that was just stored in the field.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.openProfile();
        }
      });
    view = finder.findRequiredView(source, R.id.login_logout_container, "field 'mLoginLogoutContainer' and method 'loginLogout'");
    target.mLoginLogoutContainer = finder.castView(view, R.id.login_logout_container, "field 'mLoginLogoutContainer'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.loginLogout();
        }
      });
    view = finder.findRequiredView(source, R.id.about_ka_container, "field 'mAboutContainer' and method 'openAboutActivity'");
    target.mAboutContainer = finder.castView(view, R.id.about_ka_container, "field 'mAboutContainer'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.openAboutActivity();
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views.
   */
  @Override public void reset(T target) {
    target.mUserNameTextView = null;
    target.mLoginLogoutTextView = null;
    target.mUserAvatarImageView = null;
    target.mUserContainer = null;
    target.mLoginLogoutContainer = null;
    target.mAboutContainer = null;
  }
}
