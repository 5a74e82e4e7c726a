/*
 * Shows one of three screens as the session and profile data change: the signed-in user's profile,
 * a "no profile" error screen, or a logged-out screen. onCreateImpl turns API client sessions into
 * one cached stream of (optional profile, logged-in flag) pairs and feeds it to three
 * subscriptions, one per screen. Each screen change goes through updateViewVisibilityForState,
 * which also sets up that toolbar's settings menu. The hosting activity must implement
 * ProfileHandler, captured in onAttach, to receive login and settings clicks. View-bound state is
 * reset in onDestroyView so that a recreated view is set up again from scratch.
 */
package org.alrilix.android.ui.profile;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import androidx.appcompat.widget.Toolbar;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.squareup.picasso.Picasso;

import java.text.NumberFormat;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import org.alrilix.android.R;
import org.alrilix.android.dependencies.components.ApplicationComponent;
import org.alrilix.android.notifications.OfflineBanners;
import org.alrilix.android.ui.AbstractBaseFragment;
import org.alrilix.android.ui.utils.BadgeCategoryIcon;
import org.alrilix.android.ui.utils.Images;
import org.alrilix.android.ui.view.AppBarCrossFader;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.ConnectivityMonitor;
import org.alrilix.core.net.api.ApiClient;
import org.alrilix.core.net.api.ApiClientManager;
import org.alrilix.core.prefs.DebugFlag;
import org.alrilix.core.prefs.InternalPreferences;
import org.alrilix.core.tracking.AnalyticsManager;
import org.alrilix.core.tracking.models.ConversionId;
import org.alrilix.core.user.UserManager;
import org.alrilix.core.user.models.BadgeCategory;
import org.alrilix.core.user.models.User;
import org.alrilix.core.user.models.UserProfile;
import org.alrilix.core.user.models.UserSession;
import org.alrilix.core.user.models.UserSessionAndProfile;
import org.alrilix.core.user.models.UserSessionValue;
import org.alrilix.core.util.ObservableUtils;
import org.alrilix.core.util.UserUtils;

import rx.Observable;

/**
 * Displays user profile information
 */
public class ProfileFragment
    extends AbstractBaseFragment {

  @BindView(R.id.fragment_profile_avatar_image_view)
  /* package */ ImageView mAvatarImageView;

  /**
   * Guards initializeLoggedInView so the header cross-fader and the logged-in offline banner
   * subscription are set up once per view; onDestroyView resets it because both belong to the
   * destroyed view.
   */
  private boolean mLoggedInViewInitialized = false;

  @BindView(R.id.fragment_profile_root_logged_out)
  /* package */ View mLoggedOutRoot;

  @BindView(R.id.fragment_profile_root_logged_in)
  /* package */ View mLoggedInRoot;

  @BindView(R.id.fragment_profile_root_logged_in_no_profile)
  /* package */ View mNoProfileRoot;

  @BindView(R.id.fragment_profile_collapsed_nickname)
  /* package */ TextView mCollapsedNickNameTextView;

  /**
   * Scroll view whose top margin is shifted up and down by the logged-in offline banner's height.
   */
  @BindView(R.id.fragment_profile_content_scroll_view)
  /* package */ NestedScrollView mLoggedInView;

  @BindView(R.id.fragment_profile_expanded_name_container)
  /* package */ ViewGroup mExpandedNameContainerView;

  @BindView(R.id.fragment_profile_expanded_nickname)
  /* package */ TextView mExpandedNickNameTextView;

  @BindView(R.id.fragment_profile_points)
  /* package */ TextView mEnergyPointsView;

  @BindView(R.id.fragment_profile_toolbar_image)
  /* package */ ImageView mToolbarImage;

  @BindView(R.id.fragment_profile_username)
  /* package */ TextView mUserNameTextView;

  @BindView(R.id.fragment_profile_logged_in_appbar)
  /* package */ AppBarLayout mLoggedInAppBar;

  @BindView(R.id.fragment_profile_logged_in_appbar_offline_banner)
  /* package */ View mLoggedInOfflineBannerView;

  @BindView(R.id.fragment_profile_logged_out_appbar_offline_banner)
  /* package */ View mLoggedOutOfflineBannerView;

  @BindView(R.id.fragment_profile_no_profile_appbar_offline_banner)
  /* package */ View mNoProfileOfflineBannerView;

  @Inject
  /* package */ ApiClientManager mApiClientManager;

  @Inject
  /* package */ AnalyticsManager mAnalyticsManager;

  @Inject
  /* package */ ConnectivityMonitor mConnectivityMonitor;

  @Inject
  /* package */ InternalPreferences mInternalPreferences;

  @Inject
  /* package */ UserManager mUserManager;

  @Inject
  /* package */ Locale mCurrentLocale;

  @Inject
  /* package */ Picasso mPicasso;

  private Unbinder mUnbinder;

  /**
   * The hosting activity, cast in onAttach and cleared in onDetach.
   */
  private ProfileHandler mProfileHandler;

  /**
   * Built in a posted runnable once the logged-in view is first shown, so it stays null until then
   * and again after the view is destroyed.
   */
  private AppBarCrossFader mHeaderCrossFader;

  @BindView(R.id.fragment_profile_logged_out_toolbar)
  Toolbar mLoggedOutToolbar;

  @BindView(R.id.fragment_profile_no_profile_toolbar)
  Toolbar mNoProfileToolbar;

  @BindView(R.id.fragment_profile_logged_in_toolbar)
  Toolbar mLoggedInToolbar;

  private KALogger mLogger;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The cast throws ClassCastException if the activity does not implement ProfileHandler.
    mProfileHandler = (ProfileHandler) activity;
  }

  @Override
  protected void injectDependencies(ApplicationComponent applicationComponent) {
    applicationComponent.inject(this);
  }

  @Override
  public boolean shouldAbortOnLocaleChange() {
    return false;
  }

  @Inject
  public void setLogger(KALogger.Factory loggerFactory) {
    mLogger = loggerFactory.createForTagClass(getClass());
  }

  @Override
  public void onCreateImpl(Bundle savedInstanceState) {
    setHasOptionsMenu(true);

    // Load user session and profile data
    Observable<UserSessionValue<ApiClient>> presentSessions = mApiClientManager
        .getApiClientSessions();
    // switchMap drops the profile fetch of an older session when a new session arrives, so an
    // earlier account's profile cannot replace the current one. A failed fetch becomes (absent,
    // true) instead of an error, which keeps the stream alive and routes to the no-profile screen.
    // Logged-out sessions emit (absent, false) at once without a fetch.
    Observable<Pair<Optional<UserSessionAndProfile>, Boolean>> sessionAndProfileUpdates =
        presentSessions.switchMap(
            (sessionValue) -> {
              boolean isLoggedIn = UserSession.isLoggedIn(sessionValue.userSession());
              return isLoggedIn
                     ? ProfileUtils.fetchAndUpdateLatestProfile(mUserManager, sessionValue, mLogger)
                         .map(profile -> Pair.create(Optional.of(profile), isLoggedIn))
                         .onErrorReturn(e -> Pair.create(Optional.<UserSessionAndProfile>absent(),
                             isLoggedIn))
                     : Observable.just(Pair.create(
                             Optional.<UserSessionAndProfile>absent(),
                             isLoggedIn));
            });
    // The three subscriptions below share this stream and each reacts to one shape of pair: a
    // present profile shows the logged-in view, (absent, true) the no-profile view, and (absent,
    // false) the logged-out view. For example, a network error for a logged-in session yields
    // (absent, true), and only the second subscriber acts.
    Observable<Pair<Optional<UserSessionAndProfile>, Boolean>> cachedSessionAndProfileUpdates =
        sessionAndProfileUpdates.compose(ObservableUtils.<Pair<Optional<UserSessionAndProfile>,
            Boolean>>cacheTransformer(1));

    // Show logged in view if user is logged in.
    cachedSessionAndProfileUpdates
        .compose(this.<Pair<Optional<UserSessionAndProfile>, Boolean>>bindForViewUntilFragmentDestroyedTransformer())
        .map((pair) -> pair.first)
        .compose(ObservableUtils.<UserSessionAndProfile>presentOptionalValuesTransformer())
        .subscribe(
            (userSessionAndProfile) -> showLoggedInView(userSessionAndProfile));

    // Show logged in, no profile error view if logged in and profile absent.
    cachedSessionAndProfileUpdates
        .compose(this.<Pair<Optional<UserSessionAndProfile>, Boolean>>bindForViewUntilFragmentDestroyedTransformer())
        .filter((pair) -> !pair.first.isPresent() && pair.second)
        .subscribe((pair) -> showNoProfileView());

    // Show logged out view if logged out.
    cachedSessionAndProfileUpdates
        .compose(this.<Pair<Optional<UserSessionAndProfile>, Boolean>>bindForViewUntilFragmentDestroyedTransformer())
        .filter((pair) -> !pair.first.isPresent() && !pair.second)
        .subscribe(
            (pair) -> {
              // With this debug flag on, a logged-out user sees a fake user and profile instead of
              // the login screen.
              if (mInternalPreferences.getValue(DebugFlag.SHOW_FAKE_PROFILE)) {
                showLoggedInView(
                    FakeProfile.fakeUser(getActivity()),
                    FakeProfile.fakeUserProfile(getActivity()));
              } else {
                showLoggedOutView();
              }
            });
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_profile, container, false);
    // Bindings must exist before the toolbars and banners below are touched; onDestroyView
    // releases them.
    mUnbinder = ButterKnife.bind(this, root);

    mLoggedOutToolbar.setTitle(getString(R.string.profile_title));
    mNoProfileToolbar.setTitle(getString(R.string.profile_title));

    // The logged-in banner is not bound here; initializeLoggedInView binds it, because its changes
    // must also shift the content margin.
    bindOfflineBanner(mLoggedOutOfflineBannerView);
    bindOfflineBanner(mNoProfileOfflineBannerView);

    return root;
  }

  private void bindOfflineBanner(View offlineBanner) {
    // The empty subscribe only starts the stream; the transformer ends the subscription when the
    // view is destroyed.
    OfflineBanners.bindOfflineBanner(mConnectivityMonitor, offlineBanner)
        .compose(this.<Boolean>bindForViewUntilViewDestroyedTransformer())
        .subscribe();
  }

  /**
   * Adjusts the logged in view's top margin based on whether the offline banner is showing
   */
  final void adjustLoggedInViewMargins(boolean isOfflineBannerShowing) {
    // Must only run while the view exists; otherwise it throws IllegalStateException.
    Preconditions.checkState(getView() != null);

    // The adjustment is relative, so calls must alternate. For example, with a 48 px banner,
    // showing adds 48 to the top margin and hiding subtracts 48, bringing it back to where it
    // started.
    int marginAdjustment = isOfflineBannerShowing ? mLoggedInOfflineBannerView.getHeight()
        : -mLoggedInOfflineBannerView.getHeight();
    adjustMargin(mLoggedInView, marginAdjustment);
  }

  private static void adjustMargin(View view, int pixelMarginAdjustment) {
    // Assumes the scroll view's parent supplies MarginLayoutParams; setting the params again makes
    // the new margin take effect.
    ViewGroup.MarginLayoutParams layout = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
    layout.topMargin += pixelMarginAdjustment;
    view.setLayoutParams(layout);
  }

  @Override
  public void onDestroyView() {
    // Null if the view was destroyed before the posted runnable ran, or if the logged-in view was
    // never shown.
    if (mHeaderCrossFader != null) {
      mHeaderCrossFader.destroy();
    }

    mHeaderCrossFader = null;
    // Lets the next view run initializeLoggedInView again.
    mLoggedInViewInitialized = false;
    mUnbinder.unbind();
    super.onDestroyView();
  }

  @Override
  public void onDetach() {
    mProfileHandler = null;
    super.onDetach();
  }

  final void showLoggedInView(UserSessionAndProfile userSessionAndProfile) {
    // Splits the pair so that the fake-profile path can call the same overload with separate
    // objects.
    showLoggedInView(userSessionAndProfile.userSession().user(), userSessionAndProfile.userProfile());
  }

  private void showLoggedInView(User user, UserProfile userProfile) {
    // Absent optional fields leave the views untouched, so a view keeps whatever value an earlier
    // profile set.
    if (userProfile.backgroundImageUrl().isPresent()) {
      mPicasso.load(userProfile.backgroundImageUrl().get().toString())
          .placeholder(R.drawable.placeholder_rect)
          .into(mToolbarImage);
    }

    if (user.nickname().isPresent()) {
      mExpandedNickNameTextView.setText(user.nickname().get());
      mCollapsedNickNameTextView.setText(user.nickname().get());
    }

    if (userProfile.username().isPresent()) {
      // A username "ada" is shown as "@ada".
      mUserNameTextView.setText("@" + userProfile.username().get());
    }

    if (user.avatarUrl().isPresent()) {
      mPicasso.load(UserUtils.getPngAvatarUrl(user.avatarUrl().get()).toString())
          .into(mAvatarImageView);
    }

    // Uses the injected locale's digit grouping, e.g. 1234567 becomes "1,234,567" in US English.
    mEnergyPointsView.setText(NumberFormat.getNumberInstance(mCurrentLocale)
        .format(userProfile.points()));

    showBadgeCounts(userProfile.badgeCounts());

    // Only the change into the logged-in state switches roots and runs initialization; later
    // profile updates only refresh the content above.
    if (mLoggedInRoot.getVisibility() != View.VISIBLE) {
      updateViewVisibilityForState(ProfileState.LOGGED_IN, mLoggedInToolbar);
      initializeLoggedInView();
    }
  }

  private void showNoProfileView() {
    // As in the other show methods, the visibility check skips repeat switches into the same
    // state.
    if (mNoProfileRoot.getVisibility() != View.VISIBLE) {
      updateViewVisibilityForState(
          ProfileState.LOGGED_IN_PROFILE_ABSENT,
          mNoProfileToolbar);
    }
  }

  private void initializeLoggedInView() {
    if (!mLoggedInViewInitialized) {
      mLoggedInViewInitialized = true;

      // Posting with a 1 ms delay defers the cross-fader until the UI is set up. The null checks
      // cover a view unbound before the runnable runs and a cross-fader that was already built.
      mLoggedInAppBar.postDelayed(
          () -> {
            // Postpone initialization until UI is set up.
            if (mHeaderCrossFader == null && mLoggedInAppBar != null) {
              mHeaderCrossFader = new AppBarCrossFader(
                  mLoggedInAppBar,
                  ImmutableList.of(mAvatarImageView, mExpandedNameContainerView),
                  mCollapsedNickNameTextView);
            }
          }, 1);

      // skipWhile drops the leading false values, so the first margin change is an increase.
      // Otherwise an initial "hidden" would subtract a height that was never added and shift the
      // content upward.
      OfflineBanners.bindOfflineBanner(mConnectivityMonitor, mLoggedInOfflineBannerView)
          .skipWhile(x -> !x)
          .compose(this.<Boolean>bindForViewUntilViewDestroyedTransformer())
          .subscribe((isBannerShowing) -> adjustLoggedInViewMargins(isBannerShowing));
    }
  }

  private void showLoggedOutView() {
    if (mLoggedOutRoot.getVisibility() != View.VISIBLE) {
      updateViewVisibilityForState(ProfileState.LOGGED_OUT, mLoggedOutToolbar);
    }
  }

  private void updateViewVisibilityForState(ProfileState state, Toolbar toolbar) {
    // Exactly one root ends up visible, the one matching state.
    mLoggedInRoot.setVisibility(state == ProfileState.LOGGED_IN
        ? View.VISIBLE
        : View.GONE);
    mLoggedOutRoot.setVisibility(state == ProfileState.LOGGED_OUT
        ? View.VISIBLE
        : View.GONE);
    mNoProfileRoot.setVisibility(state == ProfileState.LOGGED_IN_PROFILE_ABSENT
        ? View.VISIBLE
        : View.GONE);

    inflateMenu(toolbar);
  }

  private void inflateMenu(Toolbar toolbar) {
    Menu menu = toolbar.getMenu();
    // The menu is inflated only while the toolbar has no visible items, so returning to a state
    // does not add duplicate items or listeners.
    if (!menu.hasVisibleItems()) {
      toolbar.inflateMenu(R.menu.fragment_profile);
      toolbar.setOnMenuItemClickListener((MenuItem item) -> {
        // Any item click records the settings conversion, then hands the click to the host
        // activity.
        mAnalyticsManager.markConversion(ConversionId.PROFILE_SETTINGS);
        mProfileHandler.onSettingsClick();
        return true;
      });
    }
  }

  @OnClick(R.id.fragment_profile_login_button)
  @SuppressWarnings("unused")
  public void handleLoginClick() {
    mProfileHandler.onLoginClick();
  }

  @OnClick(R.id.fragment_profile_no_profile_try_again_button)
  @SuppressWarnings("unused")
  public void handleProfileRetryClick() {
    // Reads the current session directly rather than the cached stream; if it is not logged in,
    // the retry is only logged and ignored.
    UserSessionValue<ApiClient> sessionValue = mApiClientManager.getApiClientSession();
    if (!UserSession.isLoggedIn(sessionValue.userSession())) {
      mLogger.i("\"No profile\" screen displayed when the user is not logged in.");
      return;
    }
    // take(1) limits the retry to a single result. Success shows the logged-in view directly,
    // while an error shows a toast and leaves the no-profile screen in place.
    ProfileUtils.fetchAndUpdateLatestProfile(
        mUserManager,
        sessionValue,
        mLogger).take(1)
        .compose(this.<UserSessionAndProfile>bindForViewUntilViewDestroyedTransformer())
        .subscribe(
            (userSessionAndProfile) -> showLoggedInView(userSessionAndProfile),
            (error) -> Toast.makeText(
                getActivity(),
                R.string.error_message_network,
                Toast.LENGTH_LONG).show());
  }

  /**
   * The map must hold all six categories, because each Long is unboxed into showBadgeCount's long
   * parameter.
   */
  private void showBadgeCounts(Map<BadgeCategory, Long> badgeCounts) {
    showBadgeCount(
        R.id.fragment_profile_challenge_patches,
        BadgeCategory.CHALLENGE_PATCHES,
        badgeCounts.get(BadgeCategory.CHALLENGE_PATCHES));
    showBadgeCount(
        R.id.fragment_profile_blackhole_badges,
        BadgeCategory.BLACK_HOLE,
        badgeCounts.get(BadgeCategory.BLACK_HOLE));
    showBadgeCount(
        R.id.fragment_profile_sun_badges,
        BadgeCategory.SUN,
        badgeCounts.get(BadgeCategory.SUN));
    showBadgeCount(
        R.id.fragment_profile_earth_badges,
        BadgeCategory.EARTH,
        badgeCounts.get(BadgeCategory.EARTH));
    showBadgeCount(
        R.id.fragment_profile_moon_badges,
        BadgeCategory.MOON,
        badgeCounts.get(BadgeCategory.MOON));
    showBadgeCount(
        R.id.fragment_profile_meteorite_badges,
        BadgeCategory.METEORITE,
        badgeCounts.get(BadgeCategory.METEORITE));
  }

  private void showBadgeCount(int viewId, BadgeCategory badgeCategory, long count) {
    // Each id points to a container with the same icon and text child ids, so one lookup pattern
    // serves every category.
    View container = getView().findViewById(viewId);
    ImageView iconView = (ImageView) container.findViewById(R.id.icon_count_container_icon);
    TextView textView = (TextView) container.findViewById(R.id.icon_count_container_text);

    Images.loadIcon(getActivity(), mPicasso, badgeCategory, BadgeCategoryIcon.INSTANCE)
        .into(iconView);
    // Counts are shown as plain digits, unlike points, which use locale grouping.
    textView.setText(String.valueOf(count));
  }

  /**
   * Receives the login and settings clicks of a ProfileFragment; implemented by the hosting
   * activity.
   */
  public interface ProfileHandler {

    void onLoginClick();

    /**
     * Called for any item in the settings menu, after the settings conversion is marked.
     */
    void onSettingsClick();
  }
}
