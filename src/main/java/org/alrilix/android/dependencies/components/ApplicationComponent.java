package org.alrilix.android.dependencies.components;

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
import org.alrilix.android.reactnative.GandalfModule;
import org.alrilix.android.reactnative.KhanPackage;
import org.alrilix.android.reactnative.LanguageModule;
import org.alrilix.android.reactnative.LogInModule;
import org.alrilix.android.reactnative.NavigationModule;
import org.alrilix.android.reactnative.PreloadModule;
import org.alrilix.android.reactnative.ReactNativeUserModule;
import org.alrilix.android.reactnative.SignUpModule;
import org.alrilix.android.ui.AssignmentNotificationActivity;
import org.alrilix.android.ui.DeepLinkActivity;
import org.alrilix.android.ui.ForgotPasswordActivity;
import org.alrilix.android.ui.articles.ReactNativeArticleViewController;
import org.alrilix.android.ui.assignments.AssignmentsViewController;
import org.alrilix.android.ui.bookmarks.BookmarksActivity;
import org.alrilix.android.ui.coursespicker.CoursesPickerActivity;
import org.alrilix.android.ui.exercises.MasteryChallengeViewController;
import org.alrilix.android.ui.exercises.ReactNativeCourseChallengeViewController;
import org.alrilix.android.ui.exercises.ReactNativeExerciseViewController;
import org.alrilix.android.ui.exercises.ReactNativeTopicQuizViewController;
import org.alrilix.android.ui.exercises.ReactNativeTopicUnitTestViewController;
import org.alrilix.android.ui.library.DomainViewController;
import org.alrilix.android.ui.library.MainActivity;
import org.alrilix.android.ui.library.ReactNativeHomeViewController;
import org.alrilix.android.ui.library.phone.ReactNativeTopicListViewController;
import org.alrilix.android.ui.library.phone.TopicViewController;
import org.alrilix.android.ui.profile.AppUpdateActivity;
import org.alrilix.android.ui.profile.WelcomeActivity;
import org.alrilix.android.ui.settings.LanguageMenuActivity;
import org.alrilix.android.ui.settings.LicenseActivity;
import org.alrilix.android.ui.videos.VideoViewController;
import org.alrilix.android.versions.VersionManager;

/**
 * Entry point for field injection, and for the few objects that callers take directly instead of
 * receiving by injection. Each inject overload fills the injected members of an instance that was
 * created elsewhere, such as by Android or the React Native bridge. The instance must already
 * exist when inject is called.
 */
public interface ApplicationComponent {

  void inject(Application application);
  void inject(LocaleChangedReceiver localeChangedReceiver);

  void inject(AppleLoginActivity appleLoginActivity);
  void inject(LoginInProgressActivity loginInProgressActivity);
  /**
   * The injection target is the nested container, not the service itself.
   */
  void inject(KAFirebaseInstanceIdService.DependencyContainer dependencyContainer);

  /**
   * These targets are React Native bridge modules and packages. They are built outside the graph,
   * so they receive their members through these overloads.
   */
  void inject(AnalyticsModule analyticsModule);
  void inject(AssignmentsModule assignmentsModule);
  void inject(GandalfModule gandalfModule);
  void inject(KhanPackage khanPackage);
  void inject(LanguageModule languageModule);
  void inject(LogInModule logInModule);
  void inject(NavigationModule navigationModule);
  void inject(PreloadModule preloadModule);
  void inject(ReactNativeUserModule reactNativeUserModule);
  void inject(SignUpModule signUpModule);

  /**
   * Activities and view controllers are created by the platform or by navigation code, so they are
   * injected after construction.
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
   * These return objects to callers that are not injected themselves.
   */
  LocaleManager createLocaleManager();
  UserMonitor createUserMonitor();
  VersionManager createVersionManager();

  // These methods initialize dependencies rather than injecting fields.
  ApplicationDependenciesModule.InitialApplicationDependencies initializeInitialDependencies();
  /**
   * The release group takes the common group as its input, which in turn takes the initial group,
   * the view pump and the RefWatcher. Asking for it therefore runs all of those setup steps first.
   */
  ApplicationDependenciesModule.ReleaseApplicationDependencies initializeReleaseDependencies();
}
