/*
 * Declares the entry points through which the app's objects receive their dependencies and read
 * shared objects from the graph. The inject overloads take an object that was constructed
 * elsewhere and fill its injectable members. The provision methods at the end hand out single
 * objects. The last two return the marker types of ApplicationDependenciesModule, so requesting
 * them forces that module's startup steps to run in dependency order.
 */
package org.alrilix.android.dependencies.components;

import com.squareup.picasso.Picasso;

import org.alrilix.android.ui.BetaToggleActivity;
import org.alrilix.android.ui.SettingsActivity;
import org.alrilix.android.ui.articles.ArticleViewActivity;
import org.alrilix.android.ui.articles.ArticleViewController;
import org.alrilix.android.ui.articles.ArticleViewFragment;
import org.alrilix.android.ui.bookmarks.BookmarksFragment;
import org.alrilix.android.ui.library.DomainSubjectListFragment;
import org.alrilix.android.ui.library.ExploreMenuHelper;
import org.alrilix.android.ui.library.MenuFragment;
import org.alrilix.android.ui.library.phone.TopicFragment;
import org.alrilix.android.ui.library.phone.TopicListFragment;
import org.alrilix.android.ui.library.tablet.FullSubjectContentFragment;
import org.alrilix.android.ui.profile.LoginFragment;
import org.alrilix.android.ui.profile.ProfileActivity;
import org.alrilix.android.ui.profile.ProfileFragment;
import org.alrilix.android.ui.profile.ReactNativeProfileViewController;
import org.alrilix.android.ui.library.phone.ReactNativeTopicViewController;
import org.alrilix.android.ui.library.phone.StreamingSubjectViewController;
import org.alrilix.android.ui.library.phone.StreamingTopicViewController;
import org.alrilix.android.ui.search.SearchFragment;
import org.alrilix.android.ui.view.FeaturedContentFragment;
import org.alrilix.android.ui.yourlist.YourListFragment;
import org.alrilix.android.Application;
import org.alrilix.android.LocaleChangedReceiver;
import org.alrilix.android.dependencies.modules.ApplicationDependenciesModule;
import org.alrilix.android.localization.LocaleManager;
import org.alrilix.android.login.AppleLoginActivity;
import org.alrilix.android.login.LoginInProgressActivity;
import org.alrilix.android.login.UserMonitor;
import org.alrilix.android.notifications.KAFirebaseInstanceIdService;
import org.alrilix.android.reactnative.AnalyticsModule;
import org.alrilix.android.reactnative.AssignmentsModule;
import org.alrilix.android.reactnative.ExerciseModule;
import org.alrilix.android.reactnative.GandalfModule;
import org.alrilix.android.reactnative.KhanPackage;
import org.alrilix.android.reactnative.LanguageModule;
import org.alrilix.android.reactnative.LogInModule;
import org.alrilix.android.reactnative.ManageCoachesModule;
import org.alrilix.android.reactnative.NavigationModule;
import org.alrilix.android.reactnative.PreloadModule;
import org.alrilix.android.reactnative.ProfileModule;
import org.alrilix.android.reactnative.ReactNativeBookmarksModule;
import org.alrilix.android.reactnative.ReactNativeProgressModule;
import org.alrilix.android.reactnative.ReactNativeRecentlyWorkedOnModule;
import org.alrilix.android.reactnative.ReactNativeUserModule;
import org.alrilix.android.reactnative.SearchModule;
import org.alrilix.android.reactnative.SignUpModule;
import org.alrilix.android.reactnative.TrueTimeModule;
import org.alrilix.android.reactnative.VideoProgressModule;
import org.alrilix.android.sync.ContentDatabaseUpdateJobService;
import org.alrilix.android.sync.ContentDatabaseUpdateService;
import org.alrilix.android.sync.UserProgressSyncService;
import org.alrilix.android.sync.WifiOnlyContentDatabaseUpdateService;
import org.alrilix.android.ui.AssignmentNotificationActivity;
import org.alrilix.android.ui.DeepLinkActivity;
import org.alrilix.android.ui.ForgotPasswordActivity;
import org.alrilix.android.ui.articles.ReactNativeArticleViewController;
import org.alrilix.android.ui.assignments.AssignmentsViewController;
import org.alrilix.android.ui.bookmarks.BookmarksActivity;
import org.alrilix.android.ui.coursespicker.CoursesPickerActivity;
import org.alrilix.android.ui.exercises.ExerciseViewController;
import org.alrilix.android.ui.exercises.MasteryChallengeViewController;
import org.alrilix.android.ui.exercises.ReactNativeCourseChallengeViewController;
import org.alrilix.android.ui.exercises.ReactNativeExerciseViewController;
import org.alrilix.android.ui.exercises.ReactNativeTopicQuizViewController;
import org.alrilix.android.ui.exercises.ReactNativeTopicUnitTestViewController;
import org.alrilix.android.ui.exercises.TopicQuizViewController;
import org.alrilix.android.ui.exercises.input.MyScriptInputWidget;
import org.alrilix.android.ui.library.DomainViewController;
import org.alrilix.android.ui.library.MainActivity;
import org.alrilix.android.ui.library.ReactNativeHomeViewController;
import org.alrilix.android.ui.library.phone.ReactNativeTopicListViewController;
import org.alrilix.android.ui.library.phone.TopicViewController;
import org.alrilix.android.ui.profile.AppUpdateActivity;
import org.alrilix.android.ui.profile.WelcomeActivity;
import org.alrilix.android.ui.settings.LanguageMenuActivity;
import org.alrilix.android.ui.settings.LicenseActivity;
import org.alrilix.android.ui.videos.VideoController;
import org.alrilix.android.ui.videos.VideoDetailViewController;
import org.alrilix.android.ui.videos.VideoSubtitlesFragment;
import org.alrilix.android.ui.videos.VideoViewActivity;
import org.alrilix.android.ui.videos.VideoViewController;
import org.alrilix.android.ui.videos.VideoViewFragment;
import org.alrilix.android.versions.VersionManager;
import org.alrilix.core.tracking.AnalyticsManager;

/**
 * Java picks each inject overload by the compile-time type of its argument, and injection fills
 * only members declared on that type and its supertypes. A subclass with its own injected fields
 * therefore needs its own overload here, and passing it through a parent-typed reference leaves
 * those fields unset.
 */
public interface ApplicationComponent {

  /**
   * Android creates both of these objects, so injection can only happen after construction, and
   * injected reference fields stay null until this call has returned.
   */
  void inject(Application application);
  void inject(LocaleChangedReceiver localeChangedReceiver);

  /**
   * For the login-flow activities, the call must come before the first read of any injected field.
   */
  void inject(AppleLoginActivity appleLoginActivity);
  void inject(LoginInProgressActivity loginInProgressActivity);
  /**
   * The target is the nested DependencyContainer type rather than KAFirebaseInstanceIdService
   * itself, so dependencies land on that container object and this overload does not touch the
   * service's own fields.
   */
  void inject(KAFirebaseInstanceIdService.DependencyContainer dependencyContainer);

  /**
   * Each sync service has its own overload, because one overload for a common supertype would not
   * reach fields declared in each subclass.
   */
  void inject(ContentDatabaseUpdateJobService contentDatabaseUpdateJobService);
  void inject(ContentDatabaseUpdateService contentDatabaseUpdateService);
  void inject(WifiOnlyContentDatabaseUpdateService wifiOnlyContentDatabaseUpdateService);
  void inject(UserProgressSyncService userProgressSyncService);

  /**
   * The graph does not build these React Native module objects, so each needs an explicit inject
   * call before a call from the JavaScript side uses any of its injected fields.
   */
  void inject(AnalyticsModule analyticsModule);
  void inject(AssignmentsModule assignmentsModule);
  void inject(ExerciseModule exerciseModule);
  void inject(GandalfModule gandalfModule);
  void inject(KhanPackage khanPackage);
  void inject(LanguageModule languageModule);
  void inject(LogInModule logInModule);
  void inject(ManageCoachesModule manageCoachesModule);
  void inject(NavigationModule navigationModule);
  void inject(PreloadModule preloadModule);
  void inject(ProfileModule profileModule);
  void inject(ReactNativeBookmarksModule reactNativeBookmarksModule);
  void inject(ReactNativeProgressModule reactNativeProgressModule);
  void inject(ReactNativeRecentlyWorkedOnModule reactNativeRecentlyWorkedOnModule);
  void inject(ReactNativeUserModule reactNativeUserModule);
  void inject(SearchModule searchModule);
  void inject(SignUpModule signUpModule);
  void inject(TrueTimeModule trueTimeModule);
  void inject(VideoProgressModule videoProgressModule);

  /**
   * These activities and view controllers, including the React Native-hosted controllers, each
   * have an overload for their exact class.
   */
  void inject(AssignmentNotificationActivity assignmentNotificationActivity);
  void inject(DeepLinkActivity deepLinkActivity);
  void inject(ForgotPasswordActivity forgotPasswordActivity);
  void inject(ReactNativeArticleViewController reactNativeArticleViewController);
  void inject(AssignmentsViewController assignmentsViewController);
  void inject(BookmarksActivity bookmarksActivity);
  void inject(CoursesPickerActivity coursesPickerActivity);
  void inject(MasteryChallengeViewController masteryChallengeViewController);
  void inject(ReactNativeCourseChallengeViewController reactNativeCourseChallengeViewController);
  void inject(ReactNativeExerciseViewController reactNativeExerciseViewController);
  void inject(ReactNativeTopicQuizViewController reactNativeTopicQuizViewController);
  void inject(ReactNativeTopicUnitTestViewController reactNativeTopicUnitTestViewController);
  void inject(DomainViewController domainViewController);
  void inject(MainActivity mainActivity);
  void inject(ReactNativeHomeViewController reactNativeHomeViewController);
  void inject(ReactNativeTopicListViewController topicsListViewController);
  void inject(TopicViewController topicViewController);
  void inject(AppUpdateActivity appUpdateActivity);
  void inject(WelcomeActivity welcomeActivity);
  void inject(LanguageMenuActivity languageMenuActivity);
  void inject(LicenseActivity licenseActivity);
  void inject(VideoViewController videoViewController);

  /**
   * Native screens of older versions; no route opens them.
   */
  void inject(ArticleViewActivity articleViewActivity);
  void inject(ArticleViewController articleViewController);
  void inject(ArticleViewFragment articleViewFragment);
  void inject(BetaToggleActivity betaToggleActivity);
  void inject(BookmarksFragment bookmarksFragment);
  void inject(DomainSubjectListFragment domainSubjectListFragment);
  void inject(ExploreMenuHelper exploreMenuHelper);
  void inject(FeaturedContentFragment featuredContentFragment);
  void inject(FullSubjectContentFragment fullSubjectContentFragment);
  void inject(LoginFragment loginFragment);
  void inject(MenuFragment menuFragment);
  void inject(ProfileActivity profileActivity);
  void inject(ProfileFragment profileFragment);
  void inject(SearchFragment searchFragment);
  void inject(SettingsActivity settingsActivity);
  void inject(TopicFragment topicFragment);
  void inject(TopicListFragment topicListFragment);
  void inject(YourListFragment yourListFragment);
  void inject(ReactNativeProfileViewController reactNativeProfileViewController);
  void inject(ReactNativeTopicViewController reactNativeTopicViewController);
  void inject(StreamingSubjectViewController streamingSubjectViewController);
  void inject(StreamingTopicViewController streamingTopicViewController);

  /**
   * The older native video and exercise screens; no route opens them either.
   */
  void inject(VideoController videoController);
  void inject(VideoDetailViewController videoDetailViewController);
  void inject(VideoViewFragment videoViewFragment);
  void inject(VideoSubtitlesFragment videoSubtitlesFragment);
  void inject(VideoViewActivity videoViewActivity);
  void inject(ExerciseViewController exerciseViewController);
  void inject(TopicQuizViewController topicQuizViewController);
  void inject(MyScriptInputWidget myScriptInputWidget);

  /**
   * Provision methods return an object straight from the graph for code that cannot take field
   * injection. Whether repeated calls share one instance depends on each binding's scope, not on
   * the create or get prefix of the method name.
   */
  AnalyticsManager createAnalyticsManager();
  /**
   * The Picasso image loader comes from the graph, so every caller of this method loads images
   * through the same configured binding rather than building its own.
   */
  Picasso getPicasso();
  LocaleManager createLocaleManager();
  UserMonitor createUserMonitor();
  VersionManager createVersionManager();

  // These methods initialize dependencies rather than injecting fields.
  ApplicationDependenciesModule.InitialApplicationDependencies initializeInitialDependencies();
  /**
   * Requesting the release marker pulls the whole chain in ApplicationDependenciesModule: logging
   * setup, then the RxJava error handler, then the initial marker, then ViewPump and RefWatcher,
   * then the common marker, and finally releaseDependencies itself. The returned object carries
   * nothing, and its value lies in the side effects run to produce it. Strict mode is not part of
   * this chain, because releaseDependencies asks only for the common marker.
   */
  ApplicationDependenciesModule.ReleaseApplicationDependencies initializeReleaseDependencies();
}
