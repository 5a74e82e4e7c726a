/*
 * Builds the activity's explore toolbar menu and its overflow popup. The popup shows the signed-in
 * user's name and avatar, plus entries for bookmarks, login or logout, and settings. The
 * constructor joins the user manager's active-session stream with a subject of popups through
 * combineLatest. A change in either one re-runs updatePopupWindow on the main thread, which binds
 * the popup's views and fills them for the current session. The activity forwards
 * onCreateOptionsMenu, onOptionsItemSelected, onDestroyOptionsMenu and onDestroy here; once
 * onDestroy completes the subject, menu setup is skipped.
 */
package org.alrilix.android.ui.library;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.util.Pair;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

import org.alrilix.android.R;
import org.alrilix.android.ui.profile.ProfileActivity;
import org.alrilix.android.ui.SettingsActivity;
import org.alrilix.core.exceptions.BaseRuntimeException;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.user.UserManager;
import org.alrilix.core.user.models.User;
import org.alrilix.core.user.models.UserSession;
import org.alrilix.core.util.UserUtils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

/**
 * This class provides methods that are needed to properly create and handle the overflow menu.
 */
public class ExploreMenuHelper {
    /**
     * Carries each newly built popup into the combined stream, or absent when the menu is torn
     * down. Its completed state is the flag that onCreateOptionsMenu and onDestroyOptionsMenu
     * check.
     */
    private final PublishSubject<Optional<PopupWindow>> mLatestPopupToBind;

    @Inject
    UserManager mUserManager;

    @Inject
    Picasso mPicasso;

    @BindView(R.id.user_name_text_view)
    TextView mUserNameTextView;

    @BindView(R.id.login_logout_text_view)
    TextView mLoginLogoutTextView;

    @BindView(R.id.user_avatar_image_view)
    ImageView mUserAvatarImageView;

    @BindView(R.id.user_container)
    RelativeLayout mUserContainer;

    /**
     * The popup that the click handlers dismiss and onOptionsItemSelected shows. It is set when
     * built, set again after its views are bound, and reset to absent by onDestroyOptionsMenu.
     */
    private Optional<PopupWindow> mLatestPopup = Optional.absent();
    /**
     * Session from the last combined update; loginLogout reads it to choose between logging out
     * and opening the profile screen.
     */
    private Optional<UserSession> mActiveSession;
    private final AppCompatActivity mActivity;
    private Unbinder mUnbinder;
    private KALogger mLogger;
    private final Subscription mUpdateSubscription;

    public ExploreMenuHelper(AppCompatActivity activity) {
        mLatestPopupToBind = PublishSubject.create();
        mActiveSession = Optional.absent();
        mUnbinder = null;
        mActivity = Preconditions.checkNotNull(activity);
        ((org.alrilix.android.Application) activity
                .getApplication())
                .getApplicationComponent()
                .inject(this);
        mLatestPopupToBind.onNext(Optional.absent());

        // combineLatest waits until both sources have emitted, then emits on every later change of
        // either. observeOn moves the work to the main thread because updatePopupWindow touches
        // views. For example, a popup built while logged out, followed by a login, gives two
        // updates; the second switches the label to logout.
        mUpdateSubscription = Observable.combineLatest(
                mUserManager.getActiveUserSession(),
                mLatestPopupToBind.asObservable(),
                (activeSession, popup) -> Pair.create(activeSession, popup))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pair -> updatePopupWindow(pair.first, pair.second));
    }

    /**
     * The injector calls this right after filling the fields, so the logger exists before any menu
     * callback can report through it.
     */
    @Inject
    void injectLogger(KALogger.Factory factory) {
        mLogger = factory.createForTagClass(getClass());
    }

    /**
     * Call this in {@link AppCompatActivity#onCreateOptionsMenu}.
     *
     * @param menu The menu passed to your {@link AppCompatActivity#onCreateOptionsMenu} method.
     * @param inflater The {@link MenuInflater} used to inflate the application's menu.
     */
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (mLatestPopupToBind.hasCompleted()) {
            // Nothing to set up once onDestroy() has been called.
            return;
        }

        Toolbar toolbar = (Toolbar) mActivity.findViewById(R.id.toolbar);
        // A missing toolbar is only reported as a non-fatal failure; the popup is still built
        // below.
        if (toolbar == null) {
            mLogger.nonFatalFailure(
                    new BaseRuntimeException(
                            "Expected a Toolbar named R.id.toolbar to inflate into"));
        } else {
            Menu toolbarMenu = toolbar.getMenu();
            // Clearing first stops repeated calls from adding the explore items to the toolbar
            // menu a second time.
            toolbarMenu.clear();
            toolbar.inflateMenu(R.menu.menu_explore);
        }

        createPopupWindow();
    }

    private void createPopupWindow() {
        @SuppressLint("InflateParams") View popup = View.inflate(
                mActivity,
                R.layout.action_bar_popup_layout,
                null);

        // Creating the PopupWindow
        PopupWindow menuPopup = new PopupWindow(popup, WRAP_CONTENT, WRAP_CONTENT, true);
        // PopupWindow elevation exists only from Lollipop on, so older versions get a transparent
        // background and no shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            menuPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));

            // Use material design elevation in order to have shadow.
            menuPopup.setElevation(popup.getResources()
                    .getDimensionPixelSize(R.dimen.elevation_overflow_menu));
        } else {
            menuPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        mLatestPopup = Optional.of(menuPopup);
        // Publishing the popup makes the combined stream bind its views against the latest
        // session.
        mLatestPopupToBind.onNext(mLatestPopup);
    }

    /**
     * Wired to the popup's bookmarks entry; each click handler here dismisses the popup before
     * starting another screen.
     */
    @OnClick
    public void openBookmarks() {
        dismissLatestPopup();
        Intent intent = MainActivity.createOpenBookmarksIntent(mActivity);
        mActivity.startActivity(intent);
    }

    @OnClick
    public void loginLogout() {
        dismissLatestPopup();

        if (UserSession.isLoggedIn(mActiveSession)) {
            mUserManager.logOutActiveUser();
        } else {
            Intent intent = new Intent(mActivity, ProfileActivity.class);
            mActivity.startActivity(intent);
        }
    }

    @OnClick
    public void openAboutActivity() {
        dismissLatestPopup();
        Intent intent = new Intent(mActivity, SettingsActivity.class);
        mActivity.startActivity(intent);
    }

    @OnClick
    public void openProfile() {
        dismissLatestPopup();
        Intent intent = new Intent(mActivity, ProfileActivity.class);
        mActivity.startActivity(intent);
    }

    private void dismissLatestPopup() {
        mLatestPopup.get().dismiss();
    }

    /**
     * With an absent popup, only the session is stored. With a popup, its content view is bound to
     * this helper's fields. Then either the user row is shown with avatar, nickname and a logout
     * label, or the row is hidden and a login label is shown.
     */
    private void updatePopupWindow(Optional<UserSession> optionalUserSession,
            Optional<PopupWindow> optionalPopup) {
        mActiveSession = optionalUserSession;
        if (optionalPopup.isPresent()) {
            PopupWindow popupWindow = optionalPopup.get();
            // The unbinder is kept so onDestroyOptionsMenu or onDestroy can release these
            // bindings.
            mUnbinder = ButterKnife.bind(this, popupWindow.getContentView());

            boolean isLoggedIn = UserSession.isLoggedIn(optionalUserSession);
            if (isLoggedIn) {
                User user = optionalUserSession.get().user();
                // A logged-in session must carry a non-phantom user, or checkState throws
                // IllegalStateException.
                Preconditions.checkState(!user.isPhantom());

                // The avatar is fetched only when a URL exists, in its PNG form and scaled to fit
                // the view.
                if (user.avatarUrl().isPresent()) {
                    mPicasso.load(UserUtils.getPngAvatarUrl(user.avatarUrl().get()).toString())
                            .fit()
                            .into(mUserAvatarImageView);
                }

                // nickname() is read with get(), so a logged-in user is expected to have one.
                mUserNameTextView.setText(user.nickname().get());
                mUserContainer.setVisibility(View.VISIBLE);
                mLoginLogoutTextView.setText(mActivity.getString(R.string.logout_account));
            } else {
                mLoginLogoutTextView.setText(mActivity.getString(R.string.login_account));
                mUserContainer.setVisibility(View.GONE);
            }
            mLatestPopup = optionalPopup;
        }
    }

    private void showPopupWindow() {
        if (mLatestPopup.isPresent()) {
            PopupWindow popupWindow = mLatestPopup.get();
            final float scale = mActivity.getResources().getDisplayMetrics().density;
            // Converts 5dp and 30dp to pixels, rounding to nearest. At density 2.0 the offset is
            // (int) 10.5 = 10 and beneathToolbar is (int) 60.5 = 60.
            int offset = (int) (5 * scale + 0.5f);
            int beneathToolbar = (int) (30 * scale + 0.5f);

            // The view only supplies the window; the popup lands at that window's top end corner,
            // moved in by the two offsets.
            popupWindow.showAtLocation((View) mActivity.findViewById(R.id.action_menu), Gravity.TOP
                            | Gravity.END, offset,
                    beneathToolbar);
        }
    }

    /**
     * Call this in {@link AppCompatActivity#onOptionsItemSelected}.
     *
     * @param item The item passed to your {@link AppCompatActivity#onOptionsItemSelected} method.
     * @return Whether the item selection was handled here.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.search_icon:
                Intent intent = MainActivity.createOpenSearchIntent(mActivity);
                mActivity.startActivity(intent);
                return true;
            case R.id.action_menu:
                showPopupWindow();
                return true;
            default:
                return false;
        }
    }

    /**
     * Releases the popup and view bindings created for the options menu.
     */
    public void onDestroyOptionsMenu() {
        // Publishing absent makes the next combined update keep only the session. Once onDestroy
        // has completed the subject, nothing is published.
        if (!mLatestPopupToBind.hasCompleted()) {
            mLatestPopupToBind.onNext(Optional.absent());
            mLatestPopup = Optional.absent();
        }

        mActiveSession = Optional.absent();

        // Unbind ButterKnife to try and stop memory leaks.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    /**
     * Completing the subject stops later menu callbacks from publishing. Unsubscribing ends the
     * session stream, so no update reaches the released views.
     */
    public void onDestroy() {
        mLatestPopupToBind.onCompleted();

        // Unbind ButterKnife to try and stop memory leaks.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }

        mUpdateSubscription.unsubscribe();
    }
}
