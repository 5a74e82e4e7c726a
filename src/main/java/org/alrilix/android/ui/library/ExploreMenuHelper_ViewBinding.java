/*
 * Connects an ExploreMenuHelper to the views inside a popup's content view. The constructor looks
 * up the helper's four view fields by id. It also attaches click listeners to four views, the user
 * container and the bookmarks, login/logout and about entries, which call the matching helper
 * methods. unbind reverses all of this and may run only once.
 */
package org.alrilix.android.ui.library;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.alrilix.android.R;

public class ExploreMenuHelper_ViewBinding<T extends ExploreMenuHelper> implements Unbinder {
  protected T target;

  /**
   * Each of these four fields keeps a view that received a click listener, so unbind can detach
   * it.
   */
  private View view2131296660;

  private View view2131296276;

  private View view2131296293;

  private View view2131296266;

  public ExploreMenuHelper_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw if the id is missing from source or has the wrong type; the
    // quoted text names the field or method in that error.
    target.mUserNameTextView = Utils.findRequiredViewAsType(source, R.id.user_name_text_view, "field 'mUserNameTextView'", TextView.class);
    target.mLoginLogoutTextView = Utils.findRequiredViewAsType(source, R.id.login_logout_text_view, "field 'mLoginLogoutTextView'", TextView.class);
    target.mUserAvatarImageView = Utils.findRequiredViewAsType(source, R.id.user_avatar_image_view, "field 'mUserAvatarImageView'", ImageView.class);
    // The user container is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.user_container, "field 'mUserContainer' and method 'openProfile'");
    target.mUserContainer = Utils.castView(view, R.id.user_container, "field 'mUserContainer'", RelativeLayout.class);
    view2131296660 = view;
    // The debouncing listener ignores repeat clicks that arrive before it re-enables itself on the
    // main thread, so a double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openProfile();
      }
    });
    view = Utils.findRequiredView(source, R.id.bookmarks_text_view, "method 'openBookmarks'");
    view2131296276 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openBookmarks();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_logout_view, "method 'loginLogout'");
    view2131296293 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginLogout();
      }
    });
    view = Utils.findRequiredView(source, R.id.about_text_view, "method 'openAboutActivity'");
    view2131296266 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openAboutActivity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mUserNameTextView = null;
    target.mLoginLogoutTextView = null;
    target.mUserAvatarImageView = null;
    target.mUserContainer = null;

    view2131296660.setOnClickListener(null);
    view2131296660 = null;
    view2131296276.setOnClickListener(null);
    view2131296276 = null;
    view2131296293.setOnClickListener(null);
    view2131296293 = null;
    view2131296266.setOnClickListener(null);
    view2131296266 = null;

    this.target = null;
  }
}
