package org.alrilix.android.ui.library;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Pair;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

import org.alrilix.android.R;
import org.alrilix.android.dependencies.components.ApplicationComponent;
import org.alrilix.core.prefs.InternalPreferences;
import org.alrilix.android.ui.AbstractBaseFragment;
import org.alrilix.android.ui.SettingsActivity;
import org.alrilix.android.ui.profile.ProfileLoginActivity;
import org.alrilix.android.ui.search.SearchActivity;
import org.alrilix.core.util.UserUtils;
import org.alrilix.core.user.UserManager;
import org.alrilix.core.user.models.User;
import org.alrilix.core.user.models.UserSession;

import rx.Observable;
import rx.android.lifecycle.LifecycleEvent;
import rx.subjects.PublishSubject;

/**
 * Fragment for showing the main navigation menu popup from within the library view
 */
public class MenuFragment extends AbstractBaseFragment {

  @Inject UserManager mUserManager;
  @Inject InternalPreferences mInternalPreferences;
  @Inject Picasso mPicasso;

  @InjectView(R.id.user_name_text_view) TextView mUserNameTextView;
  @InjectView(R.id.login_logout_text_view) TextView mLoginLogoutTextView;
  @InjectView(R.id.profile_picture_image_view) ImageView mUserAvatarImageView;

  //Containers for the popup menu items
  @InjectView(R.id.user_container) RelativeLayout mUserContainer;
  @InjectView(R.id.login_logout_container) FrameLayout mLoginLogoutContainer;
  @InjectView(R.id.about_ka_container) FrameLayout mAboutContainer;

  //A subject that allows us to bind a freshly inflated popup window to the UI
  private PublishSubject<Optional<PopupWindow>> mLatestPopupToBind = PublishSubject.create();

  //The latest popup window, shown from the options menu
  Optional<PopupWindow> mLatestPopup = Optional.absent();

  //Active session, if any
  private Optional<UserSession> mActiveSession = Optional.absent();

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    //populate the latest popup to bind subject with an initial value
    mLatestPopupToBind.onNext(Optional.<PopupWindow>absent());

    // Emits a new pair whenever the active session or the popup to bind changes, but only after
    // both have emitted at least once.
    Observable<Pair<Optional<UserSession>, Optional<PopupWindow>>> updateStream = Observable
        .combineLatest(
            mUserManager.getActiveUserSession(),
            mLatestPopupToBind.asObservable(),
            Pair::new);

    // The subscription ends on DETACH, so updates stop once the fragment leaves its activity.
    bind(updateStream, LifecycleEvent.DETACH).subscribe(pair -> {
      updatePopupWindow(pair.first, pair.second);
    });
  }

  @Override
  protected void injectDependencies(ApplicationComponent applicationComponent) {
    applicationComponent.inject(this);
  }

  @Override
  public boolean shouldAbortOnLocaleChange() {
    return false;
  }

  @Override
  public void onCreateImpl(Bundle savedInstanceState) {
    // Without this, onCreateOptionsMenu is never called and no popup is ever created.
    setHasOptionsMenu(true);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // If we're completed, then we're already being unbound, don't show it again
    if (!mLatestPopupToBind.hasCompleted()) {
      // Every rebuild of the options menu creates a fresh popup that replaces the previous one.
      inflater.inflate(R.menu.menu_fragment_menu, menu);
      createPopupWindow();
    }
  }

  /**
   * Creates and inflates the popup window view.
   */
  private void createPopupWindow() {
    //inflate the popup window view
    View view = View.inflate(getActivity(), R.layout.popup_menu, null);

    //create a focusable popup that wraps its content
    PopupWindow popupWindow =
        new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT, true);

    //set a transparent background for the popup window
    popupWindow.setBackgroundDrawable(
        new ColorDrawable(getResources().getColor(android.R.color.transparent)));

    // Set before binding so the popup can be shown or dismissed right away. updatePopupWindow sets
    // it again once the views are bound.
    mLatestPopup = Optional.of(popupWindow);
    mLatestPopupToBind.onNext(mLatestPopup);
  }

  //Clicks
  ///////////

  @OnClick(R.id.login_logout_container)
  public void loginLogout() {
    // mActiveSession is the session from the last update. It is absent after detach, so this falls
    // through to the sign-in screen.
    if (UserSession.isLoggedIn(mActiveSession)) {
      mUserManager.logOutActiveUser();
    } else { // User is not logged in
      Intent intent = new Intent(getActivity(), ProfileLoginActivity.class);
      startActivity(intent);
    }

    // Dismissed in both branches, after the action has been started.
    dismissLatestPopup();
  }

  @OnClick(R.id.about_ka_container)
  public void openAboutActivity() {
    dismissLatestPopup();

    Intent intent = new Intent(getActivity(), SettingsActivity.class);
    startActivity(intent);
  }

  @OnClick(R.id.user_container)
  public void openProfile() {
    dismissLatestPopup();

    Intent intent = new Intent(getActivity(), ProfileLoginActivity.class);
    startActivity(intent);
  }

  /**
   * Requires a popup to be present. Guava's Optional.get throws IllegalStateException when it is
   * absent.
   */
  private void dismissLatestPopup() {
    mLatestPopup.get().dismiss();
  }

  /**
   * Bind a new popup window, adjust the visible content based on user logged in state
   *
   * @param userSession the current user's state
   * @param popupToBind the new popup window
   */
  private void updatePopupWindow(
      Optional<UserSession> userSession,
      Optional<PopupWindow> popupToBind) {
    // The session is stored even when no popup is present, so the next login/logout click acts on
    // the latest session.
    mActiveSession = userSession;

    if (popupToBind.isPresent()) {
      PopupWindow popupWindow = popupToBind.get();

      //bind the views of the newly inflated popup window
      View view = popupWindow.getContentView();
      // Rebinds the @InjectView fields to this popup's views, replacing any earlier popup's views.
      ButterKnife.inject(this, view);

      if (UserSession.isLoggedIn(userSession)) {
        User user = userSession.get().user();
        // A logged-in session must not hold a phantom user. checkState throws
        // IllegalStateException otherwise.
        Preconditions.checkState(!user.isPhantom());

        // Load the user's profile picture in png format
        if (user.avatarUrl().isPresent()) {
          mPicasso.load(UserUtils.getPngAvatarUrl(user.avatarUrl().get()).toString())
              .fit().into(mUserAvatarImageView);
        }

        mUserNameTextView.setText(user.nickname().get());
        mUserContainer.setVisibility(View.VISIBLE);
        mLoginLogoutTextView.setText(getString(R.string.fragment_menu_sign_out_text));
      } else { //no one logged in
        mLoginLogoutTextView.setText(getString(R.string.fragment_menu_sign_in_text));
        // With the user row gone, openProfile cannot be clicked while logged out.
        mUserContainer.setVisibility(View.GONE);
      }

      mLatestPopup = popupToBind;
    }
  }

  /**
   * Display a popup window which will be rebound when the user logs in or out
   */
  private void showPopupWindow() {
    // Show the latest bound popup window, if any
    if (mLatestPopup.isPresent()) {
      PopupWindow popupWindow = mLatestPopup.get();

      //calculate the margin in pixels relative to the current display density
      final float scale = getResources().getDisplayMetrics().density;
      final float OFFSET_X_DP = 5;
      final float OFFSET_Y_DP = 15;

      // Converts dp to px and rounds to nearest. At density 1.5, 5 dp gives (int)(7.5 + 0.5) = 8
      // and 15 dp gives (int)(22.5 + 0.5) = 23.
      final int OFFSET_X = (int) (OFFSET_X_DP * scale + 0.5f);
      final int OFFSET_Y = (int) (OFFSET_Y_DP * scale + 0.5f);

      // The menu item view only supplies the window to show in. Position comes from the TOP|END
      // gravity plus the pixel offsets.
      popupWindow.showAtLocation(
          (View) getActivity().findViewById(R.id.menu_main_popup),
          Gravity.TOP | Gravity.END,
          OFFSET_X,
          OFFSET_Y);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    Activity host = getActivity();
    // A menu item can only be handled while the fragment has a host activity.
    Preconditions.checkState(host != null);

    switch (item.getItemId()) {
      case R.id.menu_item_search:
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        startActivity(intent);
        return true;
      case R.id.menu_main_popup:
        showPopupWindow();
        return true;
      default:
        //fallback for other menu items
      return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public void onDestroy() {
    // Complete the PublishSubject before resetting the injected views
    mLatestPopupToBind.onCompleted();
    // Nulls the bound popup view fields.
    ButterKnife.reset(this);

    super.onDestroy();
  }

  @Override
  public void onDetach() {

    // This will unbind the popup from the UI, if it is shown
    if (!mLatestPopupToBind.hasCompleted()) {
      // Skipped once completed, because a completed subject delivers nothing further. Clearing
      // mLatestPopup makes showPopupWindow do nothing until a new popup is created.
      mLatestPopupToBind.onNext(Optional.<PopupWindow>absent());
      mLatestPopup = Optional.absent();
    }

    // forget the active session
    mActiveSession = Optional.absent();
    // Nulls the popup view fields again so they are not held after detach, whether or not
    // onDestroy already ran.
    ButterKnife.reset(this);

    super.onDetach();
  }
}
