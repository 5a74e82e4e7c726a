/*
 * Assembles the application's Dagger object graph and hands it out through ApplicationComponent.
 * The Builder gathers twelve modules, and build() passes them to the constructor. The constructor
 * runs five initialize methods in a fixed order, and each one stores providers and members
 * injectors in fields that later steps read. A provider must therefore be assigned before any
 * factory that takes it is created. Providers wrapped in ScopedProvider build their value on the
 * first get() and keep it for the life of this component, while the rest ask their module again on
 * each get(). The inject methods pass an object to the injector stored for its type, and the other
 * public methods return values taken from providers.
 */
package org.alrilix.android.dependencies.components;

import android.content.Context;
import android.net.Uri;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.facebook.react.ReactInstanceManager;
import com.google.common.base.Optional;
import com.squareup.leakcanary.RefWatcher;

import dagger.MembersInjector;
import dagger.internal.InstanceFactory;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import io.github.inflationx.viewpump.ViewPump;

import java.io.File;
import java.net.CookieManager;
import java.net.CookieStore;
import java.util.Locale;

import javax.inject.Provider;

import org.alrilix.android.Application;
import org.alrilix.android.Application_MembersInjector;
import org.alrilix.android.LocaleChangedReceiver;
import org.alrilix.android.LocaleChangedReceiver_MembersInjector;
import org.alrilix.android.dependencies.modules.ApiModule;
import org.alrilix.android.dependencies.modules.ApiModule_ApiClientFactory;
import org.alrilix.android.dependencies.modules.ApiModule_ApiClientManagerFactory;
import org.alrilix.android.dependencies.modules.ApiModule_ContentApiFactory;
import org.alrilix.android.dependencies.modules.ApiModule_ContentSearchApiFactory;
import org.alrilix.android.dependencies.modules.ApiModule_SendFeedbackApiFactory;
import org.alrilix.android.dependencies.modules.ApiModule_UserContentApiObservableFactory;
import org.alrilix.android.dependencies.modules.ApplicationDependenciesModule;
import org.alrilix.android.dependencies.modules.ApplicationDependenciesModule_CommonDependenciesFactory;
import org.alrilix.android.dependencies.modules.ApplicationDependenciesModule_CrashReportingUserInfoFactory;
import org.alrilix.android.dependencies.modules.ApplicationDependenciesModule_DebugDependenciesFactory;
import org.alrilix.android.dependencies.modules.ApplicationDependenciesModule_InitialDependenciesFactory;
import org.alrilix.android.dependencies.modules.ApplicationDependenciesModule_LoggerFactory;
import org.alrilix.android.dependencies.modules.ApplicationDependenciesModule_ReleaseDependenciesFactory;
import org.alrilix.android.dependencies.modules.ApplicationDependenciesModule_RxJavaErrorHandlingFactory;
import org.alrilix.android.dependencies.modules.ApplicationDependenciesModule_StrictModeFactory;
import org.alrilix.android.dependencies.modules.ApplicationDependenciesModule_TestDependenciesFactory;
import org.alrilix.android.dependencies.modules.ApplicationDependenciesModule_ViewPumpFactory;
import org.alrilix.android.dependencies.modules.ApplicationLifecycleModule;
import org.alrilix.android.dependencies.modules.ApplicationLifecycleModule_Factory;
import org.alrilix.android.dependencies.modules.ApplicationModule;
import org.alrilix.android.dependencies.modules.ApplicationModule_AccessibilityManagerFactory;
import org.alrilix.android.dependencies.modules.ApplicationModule_ApplicationFactory;
import org.alrilix.android.dependencies.modules.ApplicationModule_ConnectivityMonitorFactory;
import org.alrilix.android.dependencies.modules.ApplicationModule_ContextFactory;
import org.alrilix.android.dependencies.modules.ApplicationModule_CurrentCurriculumKeyFactory;
import org.alrilix.android.dependencies.modules.ApplicationModule_CurrentEffectiveLocaleFactory;
import org.alrilix.android.dependencies.modules.ApplicationModule_DeepLinkUriSubjectFactory;
import org.alrilix.android.dependencies.modules.ApplicationModule_DeepLinkUrisFactory;
import org.alrilix.android.dependencies.modules.ApplicationModule_DeviceInfoChangeHandlerFactory;
import org.alrilix.android.dependencies.modules.ApplicationModule_DeviceInfoFactory;
import org.alrilix.android.dependencies.modules.ApplicationModule_DisplayMetricsFactory;
import org.alrilix.android.dependencies.modules.ApplicationModule_InternalPreferencesFactory;
import org.alrilix.android.dependencies.modules.ApplicationModule_KaLoggerFactoryFactory;
import org.alrilix.android.dependencies.modules.ApplicationModule_LocaleManagerFactory;
import org.alrilix.android.dependencies.modules.ApplicationModule_NavigationStrategyFactory;
import org.alrilix.android.dependencies.modules.ApplicationModule_PushNotificationUtilsFactory;
import org.alrilix.android.dependencies.modules.ApplicationModule_ReactInstanceManagerFactory;
import org.alrilix.android.dependencies.modules.ApplicationModule_RefWatcherFactory;
import org.alrilix.android.dependencies.modules.ApplicationModule_UserSessionMonitorFactory;
import org.alrilix.android.dependencies.modules.ApplicationModule_VersionManagerFactory;
import org.alrilix.android.dependencies.modules.BookmarksModule;
import org.alrilix.android.dependencies.modules.BookmarksModule_BookmarkDatabaseFactory;
import org.alrilix.android.dependencies.modules.BookmarksModule_BookmarkDownloadDatabaseFactory;
import org.alrilix.android.dependencies.modules.BookmarksModule_BookmarkManagerFactory;
import org.alrilix.android.dependencies.modules.BookmarksModule_BookmarkSchedulerContainerFactory;
import org.alrilix.android.dependencies.modules.BookmarksModule_BookmarkingActivityHelperResourcesFactory;
import org.alrilix.android.dependencies.modules.BookmarksModule_DownloadToBookmarkDatabaseFactory;
import org.alrilix.android.dependencies.modules.BookmarksModule_VideoBookmarkDownloadDatabaseFactory;
import org.alrilix.android.dependencies.modules.ContentModule;
import org.alrilix.android.dependencies.modules.ContentModule_AllContentDatabaseFactory;
import org.alrilix.android.dependencies.modules.ContentModule_ApiContentSearcherFactory;
import org.alrilix.android.dependencies.modules.ContentModule_ContentDatabaseFactoryFactory;
import org.alrilix.android.dependencies.modules.ContentModule_ContentFiltersFactory;
import org.alrilix.android.dependencies.modules.ContentModule_ContentSearcherFactory;
import org.alrilix.android.dependencies.modules.ContentModule_InferredCountryCodeFactory;
import org.alrilix.android.dependencies.modules.ContentModule_ObservableContentDatabaseFactory;
import org.alrilix.android.dependencies.modules.DaggerApplicationComponent_PackageProxy;
import org.alrilix.android.dependencies.modules.DownloadsModule;
import org.alrilix.android.dependencies.modules.DownloadsModule_DownloadReconciliationFactory;
import org.alrilix.android.dependencies.modules.DownloadsModule_DownloadReconciliationFactoryFactory;
import org.alrilix.android.dependencies.modules.DownloadsModule_DownloadableResourceReconciliationFactory;
import org.alrilix.android.dependencies.modules.DownloadsModule_DownloadsDirectoryFactory;
import org.alrilix.android.dependencies.modules.ExercisesModule;
import org.alrilix.android.dependencies.modules.ExercisesModule_MyScriptConfiguratorFactory;
import org.alrilix.android.dependencies.modules.ExercisesModule_PerseusConfigFactory;
import org.alrilix.android.dependencies.modules.LogInModule_AppleLoginManagerFactoryFactory;
import org.alrilix.android.dependencies.modules.LogInModule_CallbackManagerFactory;
import org.alrilix.android.dependencies.modules.LogInModule_GoogleApiClientWrapperFactoryFactory;
import org.alrilix.android.dependencies.modules.LogInModule_KaLogInManagerFactory;
import org.alrilix.android.dependencies.modules.LogInModule_LoginManagerFactory;
import org.alrilix.android.dependencies.modules.NetworkingModule;
import org.alrilix.android.dependencies.modules.NetworkingModule_AlwaysFailInterceptorFactory;
import org.alrilix.android.dependencies.modules.NetworkingModule_ApiBaseUrlFactory;
import org.alrilix.android.dependencies.modules.NetworkingModule_CookieManagerFactory;
import org.alrilix.android.dependencies.modules.NetworkingModule_CookiePolicyFactory;
import org.alrilix.android.dependencies.modules.NetworkingModule_CookieStoreFactory;
import org.alrilix.android.dependencies.modules.NetworkingModule_DefaultOkHttpClientFactory;
import org.alrilix.android.dependencies.modules.NetworkingModule_DownloadDataOkHttpClientFactory;
import org.alrilix.android.dependencies.modules.NetworkingModule_OauthConsumerValuesFactory;
import org.alrilix.android.dependencies.modules.NetworkingModule_UserAgentProviderFactory;
import org.alrilix.android.dependencies.modules.NetworkingModule_VideoOkHttpClientFactory;
import org.alrilix.android.dependencies.modules.NetworkingModule_WebViewConfiguratorFactory;
import org.alrilix.android.dependencies.modules.RecentlyWorkedOnModule;
import org.alrilix.android.dependencies.modules.RecentlyWorkedOnModule_RecentlyWorkedOnDatabaseFactory;
import org.alrilix.android.dependencies.modules.RecentlyWorkedOnModule_RecentlyWorkedOnItemMutatorFactory;
import org.alrilix.android.dependencies.modules.RecentlyWorkedOnModule_RecentlyWorkedOnManagerFactory;
import org.alrilix.android.dependencies.modules.TrackingModule;
import org.alrilix.android.dependencies.modules.TrackingModule_AnalyticsManagerFactory;
import org.alrilix.android.dependencies.modules.TrackingModule_ConversionDatabaseFactory;
import org.alrilix.android.dependencies.modules.TrackingModule_ConversionJsonConverterFactory;
import org.alrilix.android.dependencies.modules.UserModule;
import org.alrilix.android.dependencies.modules.UserModule_CurrentProgressManagerFactory;
import org.alrilix.android.dependencies.modules.UserModule_UserDatabaseFactory;
import org.alrilix.android.dependencies.modules.UserModule_UserManagerFactory;
import org.alrilix.android.dependencies.modules.UserModule_UserProgressDatabaseFactory;
import org.alrilix.android.localization.LocaleManager;
import org.alrilix.android.login.AppleLoginActivity;
import org.alrilix.android.login.AppleLoginActivity_MembersInjector;
import org.alrilix.android.login.AppleLoginManager;
import org.alrilix.android.login.CrashReportingUserInfo;
import org.alrilix.android.login.GoogleApiClientWrapper;
import org.alrilix.android.login.KALogInManager;
import org.alrilix.android.login.LoginInProgressActivity;
import org.alrilix.android.login.LoginInProgressActivity_MembersInjector;
import org.alrilix.android.login.UserMonitor;
import org.alrilix.android.net.UserAgent;
import org.alrilix.android.net.WebViewConfigurator;
import org.alrilix.android.notifications.DeviceInfoChangeHandler;
import org.alrilix.android.notifications.KAFirebaseInstanceIdService;
import org.alrilix.android.notifications.KAFirebaseInstanceIdService$DependencyContainer_MembersInjector;
import org.alrilix.android.reactnative.AnalyticsModule;
import org.alrilix.android.reactnative.AnalyticsModule_MembersInjector;
import org.alrilix.android.reactnative.AssignmentsModule;
import org.alrilix.android.reactnative.ExerciseModule;
import org.alrilix.android.reactnative.ExerciseModule_MembersInjector;
import org.alrilix.android.reactnative.GandalfModule;
import org.alrilix.android.reactnative.GandalfModule_MembersInjector;
import org.alrilix.android.reactnative.KhanPackage;
import org.alrilix.android.reactnative.KhanPackage_MembersInjector;
import org.alrilix.android.reactnative.LanguageModule;
import org.alrilix.android.reactnative.LanguageModule_MembersInjector;
import org.alrilix.android.reactnative.LogInModule;
import org.alrilix.android.reactnative.LogInModule_MembersInjector;
import org.alrilix.android.reactnative.ManageCoachesModule;
import org.alrilix.android.reactnative.ManageCoachesModule_MembersInjector;
import org.alrilix.android.reactnative.NavigationModule;
import org.alrilix.android.reactnative.NavigationModule_MembersInjector;
import org.alrilix.android.reactnative.PreloadModule;
import org.alrilix.android.reactnative.PreloadModule_MembersInjector;
import org.alrilix.android.reactnative.ProfileModule;
import org.alrilix.android.reactnative.ProfileModule_MembersInjector;
import org.alrilix.android.reactnative.ReactNativeBookmarksModule;
import org.alrilix.android.reactnative.ReactNativeBookmarksModule_MembersInjector;
import org.alrilix.android.reactnative.ReactNativeProgressModule;
import org.alrilix.android.reactnative.ReactNativeProgressModule_MembersInjector;
import org.alrilix.android.reactnative.ReactNativeRecentlyWorkedOnModule;
import org.alrilix.android.reactnative.ReactNativeRecentlyWorkedOnModule_MembersInjector;
import org.alrilix.android.reactnative.ReactNativeUserModule;
import org.alrilix.android.reactnative.ReactNativeUserModule_MembersInjector;
import org.alrilix.android.reactnative.SearchModule;
import org.alrilix.android.reactnative.SearchModule_MembersInjector;
import org.alrilix.android.reactnative.SignUpModule;
import org.alrilix.android.reactnative.TrueTimeModule;
import org.alrilix.android.reactnative.TrueTimeModule_MembersInjector;
import org.alrilix.android.reactnative.VideoProgressModule;
import org.alrilix.android.reactnative.VideoProgressModule_MembersInjector;
import org.alrilix.android.sync.ContentDatabaseUpdateJobService;
import org.alrilix.android.sync.ContentDatabaseUpdateJobService_MembersInjector;
import org.alrilix.android.sync.ContentDatabaseUpdateService;
import org.alrilix.android.sync.ContentDatabaseUpdateService_MembersInjector;
import org.alrilix.android.sync.UserProgressSyncService;
import org.alrilix.android.sync.UserProgressSyncService_MembersInjector;
import org.alrilix.android.sync.WifiOnlyContentDatabaseUpdateService;
import org.alrilix.android.sync.WifiOnlyContentDatabaseUpdateService_MembersInjector;
import org.alrilix.android.ui.AbstractBaseActivity;
import org.alrilix.android.ui.AbstractBaseActivity_MembersInjector;
import org.alrilix.android.ui.AbstractBaseReactNativeActivity;
import org.alrilix.android.ui.AbstractBaseReactNativeActivity_MembersInjector;
import org.alrilix.android.ui.AssignmentNotificationActivity;
import org.alrilix.android.ui.AssignmentNotificationActivity_MembersInjector;
import org.alrilix.android.ui.DeepLinkActivity;
import org.alrilix.android.ui.DeepLinkActivity_MembersInjector;
import org.alrilix.android.ui.ForgotPasswordActivity;
import org.alrilix.android.ui.ForgotPasswordActivity_MembersInjector;
import org.alrilix.android.ui.NavigationStrategy;
import org.alrilix.android.ui.articles.ReactNativeArticleViewController;
import org.alrilix.android.ui.articles.ReactNativeArticleViewController_MembersInjector;
import org.alrilix.android.ui.assignments.AssignmentsViewController;
import org.alrilix.android.ui.assignments.AssignmentsViewController_MembersInjector;
import org.alrilix.android.ui.bookmarks.BookmarksActivity;
import org.alrilix.android.ui.bookmarks.BookmarksActivity_MembersInjector;
import org.alrilix.android.ui.coursespicker.CoursesPickerActivity;
import org.alrilix.android.ui.coursespicker.CoursesPickerActivity_MembersInjector;
import org.alrilix.android.ui.exercises.ExerciseViewController;
import org.alrilix.android.ui.exercises.ExerciseViewController_MembersInjector;
import org.alrilix.android.ui.exercises.MasteryChallengeViewController;
import org.alrilix.android.ui.exercises.MasteryChallengeViewController_MembersInjector;
import org.alrilix.android.ui.exercises.ReactNativeCourseChallengeViewController;
import org.alrilix.android.ui.exercises.ReactNativeCourseChallengeViewController_MembersInjector;
import org.alrilix.android.ui.exercises.ReactNativeExerciseViewController;
import org.alrilix.android.ui.exercises.ReactNativeExerciseViewController_MembersInjector;
import org.alrilix.android.ui.exercises.ReactNativeTopicQuizViewController;
import org.alrilix.android.ui.exercises.ReactNativeTopicQuizViewController_MembersInjector;
import org.alrilix.android.ui.exercises.ReactNativeTopicUnitTestViewController;
import org.alrilix.android.ui.exercises.ReactNativeTopicUnitTestViewController_MembersInjector;
import org.alrilix.android.ui.exercises.TopicQuizViewController;
import org.alrilix.android.ui.exercises.TopicQuizViewController_MembersInjector;
import org.alrilix.android.ui.exercises.input.MyScriptConfigurator;
import org.alrilix.android.ui.exercises.input.MyScriptInputWidget;
import org.alrilix.android.ui.exercises.input.MyScriptInputWidget_MembersInjector;
import org.alrilix.android.ui.library.DomainViewController;
import org.alrilix.android.ui.library.MainActivity;
import org.alrilix.android.ui.library.MainActivity_MembersInjector;
import org.alrilix.android.ui.library.ReactNativeHomeViewController;
import org.alrilix.android.ui.library.ReactNativeHomeViewController_MembersInjector;
import org.alrilix.android.ui.library.phone.ReactNativeTopicListViewController;
import org.alrilix.android.ui.library.phone.ReactNativeTopicListViewController_MembersInjector;
import org.alrilix.android.ui.library.phone.TopicViewController;
import org.alrilix.android.ui.library.phone.TopicViewController_MembersInjector;
import org.alrilix.android.ui.profile.AppUpdateActivity;
import org.alrilix.android.ui.profile.AppUpdateActivity_MembersInjector;
import org.alrilix.android.ui.profile.WelcomeActivity;
import org.alrilix.android.ui.profile.WelcomeActivity_MembersInjector;
import org.alrilix.android.ui.settings.LanguageMenuActivity;
import org.alrilix.android.ui.settings.LanguageMenuActivity_MembersInjector;
import org.alrilix.android.ui.settings.LicenseActivity;
import org.alrilix.android.ui.utils.BookmarkingActivityHelper;
import org.alrilix.android.ui.videos.VideoController;
import org.alrilix.android.ui.videos.VideoController_MembersInjector;
import org.alrilix.android.ui.videos.VideoDetailViewController;
import org.alrilix.android.ui.videos.VideoDetailViewController_MembersInjector;
import org.alrilix.android.ui.videos.VideoSubtitlesFragment;
import org.alrilix.android.ui.videos.VideoSubtitlesFragment_MembersInjector;
import org.alrilix.android.ui.videos.VideoViewActivity;
import org.alrilix.android.ui.videos.VideoViewActivity_MembersInjector;
import org.alrilix.android.ui.videos.VideoViewController;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.InputMethodManager;
import com.squareup.picasso.Picasso;
import org.alrilix.android.dependencies.modules.ApiModule_ContentApiFactory;
import org.alrilix.android.dependencies.modules.ApiModule_LocaleContentApiFactory;
import org.alrilix.android.dependencies.modules.ApplicationModule_InputMethodManagerFactory;
import org.alrilix.android.dependencies.modules.ApplicationModule_PicassoFactory;
import org.alrilix.android.dependencies.modules.ApplicationModule_ReactNativeDataTransmitterFactory;
import org.alrilix.android.dependencies.modules.ApplicationModule_ZeroRatingStatusMonitorFactory;
import org.alrilix.android.dependencies.modules.ApplicationModule_ZeroRatingStatusObserverFactory;
import org.alrilix.android.dependencies.modules.BookmarksModule_BookmarkedContentManagerFactory;
import org.alrilix.android.dependencies.modules.BookmarksModule_BookmarkingHelperResourcesFactory;
import org.alrilix.android.dependencies.modules.ContentModule_AvailableFeaturedContentObservableDatabaseFactory;
import org.alrilix.android.dependencies.modules.ContentModule_ObservableFeaturedContentDatabaseFactory;
import org.alrilix.android.dependencies.modules.NetworkingModule_ImageOkHttpClientFactory;
import org.alrilix.android.dependencies.modules.NetworkingModule_KhanAcademyOAuthConnectorFactory;
import org.alrilix.android.dependencies.modules.NetworkingModule_OauthConnectorResourcesFactory;
import org.alrilix.android.dependencies.modules.NetworkingModule_OauthConnectorUrlsFactory;
import org.alrilix.android.dependencies.modules.NetworkingModule_ThumbnailInterceptorsFactory;
import org.alrilix.android.dependencies.modules.NetworkingModule_ThumbnailUrlCacheFactory;
import org.alrilix.android.dependencies.modules.UserModule_ProgressManagerFactory;
import org.alrilix.android.reactnative.ReactNativeDataTransmitter;
import org.alrilix.android.rx.RxFragment;
import org.alrilix.android.storage.StorageUsage;
import org.alrilix.android.storage.StorageUsage_Factory;
import org.alrilix.android.ui.AbstractBaseFragment;
import org.alrilix.android.ui.AbstractBaseFragment_MembersInjector;
import org.alrilix.android.ui.BetaToggleActivity;
import org.alrilix.android.ui.BetaToggleActivity_MembersInjector;
import org.alrilix.android.ui.SettingsActivity;
import org.alrilix.android.ui.SettingsActivity_MembersInjector;
import org.alrilix.android.ui.articles.ArticleViewActivity;
import org.alrilix.android.ui.articles.ArticleViewActivity_MembersInjector;
import org.alrilix.android.ui.articles.ArticleViewController;
import org.alrilix.android.ui.articles.ArticleViewController_MembersInjector;
import org.alrilix.android.ui.articles.ArticleViewFragment;
import org.alrilix.android.ui.articles.ArticleViewFragment_MembersInjector;
import org.alrilix.android.ui.bookmarks.BookmarksFragment;
import org.alrilix.android.ui.bookmarks.BookmarksFragment_MembersInjector;
import org.alrilix.android.ui.library.DomainSubjectListFragment;
import org.alrilix.android.ui.library.DomainSubjectListFragment_MembersInjector;
import org.alrilix.android.ui.library.ExploreMenuHelper;
import org.alrilix.android.ui.library.ExploreMenuHelper_MembersInjector;
import org.alrilix.android.ui.library.MenuFragment;
import org.alrilix.android.ui.library.MenuFragment_MembersInjector;
import org.alrilix.android.ui.library.phone.TopicFragment;
import org.alrilix.android.ui.library.phone.TopicFragment_MembersInjector;
import org.alrilix.android.ui.library.phone.TopicListFragment;
import org.alrilix.android.ui.library.phone.TopicListFragment_MembersInjector;
import org.alrilix.android.ui.library.tablet.FullSubjectContentFragment;
import org.alrilix.android.ui.library.tablet.FullSubjectContentFragment_MembersInjector;
import org.alrilix.android.ui.profile.LoginFragment;
import org.alrilix.android.ui.profile.LoginFragment_MembersInjector;
import org.alrilix.android.ui.profile.ProfileActivity;
import org.alrilix.android.ui.profile.ProfileActivity_MembersInjector;
import org.alrilix.android.ui.profile.ProfileFragment;
import org.alrilix.android.ui.profile.ProfileFragment_MembersInjector;
import org.alrilix.android.ui.profile.ReactNativeProfileViewController;
import org.alrilix.android.ui.profile.ReactNativeProfileViewController_MembersInjector;
import org.alrilix.android.ui.library.phone.ReactNativeTopicViewController;
import org.alrilix.android.ui.library.phone.ReactNativeTopicViewController_MembersInjector;
import org.alrilix.android.ui.library.phone.StreamingSubjectViewController;
import org.alrilix.android.ui.library.phone.StreamingSubjectViewController_MembersInjector;
import org.alrilix.android.ui.library.phone.StreamingTopicViewController;
import org.alrilix.android.ui.library.phone.StreamingTopicViewController_MembersInjector;
import org.alrilix.android.ui.search.SearchFragment;
import org.alrilix.android.ui.search.SearchFragment_MembersInjector;
import org.alrilix.android.ui.utils.BookmarkingHelper;
import org.alrilix.android.ui.videos.VideoViewFragment;
import org.alrilix.android.ui.videos.VideoViewFragment_MembersInjector;
import org.alrilix.android.ui.view.FeaturedContentFragment;
import org.alrilix.android.ui.view.FeaturedContentFragment_MembersInjector;
import org.alrilix.android.ui.yourlist.YourListFragment;
import org.alrilix.android.ui.yourlist.YourListFragment_MembersInjector;
import org.alrilix.core.bookmarks.BookmarkedContentManager;
import org.alrilix.core.featuredcontent.persistence.AvailableFeaturedContentObservableDatabase;
import org.alrilix.core.featuredcontent.persistence.ObservableFeaturedContentDatabase;
import org.alrilix.core.net.api.LocaleContentApi;
import org.alrilix.core.net.api.SendFeedbackApi;
import org.alrilix.core.net.api.UserContentApi;
import org.alrilix.core.net.oauth.KhanAcademyOAuthConnector;
import org.alrilix.core.perseus.models.PerseusConfig;
import org.alrilix.core.progress.UserProgressManager;
import org.alrilix.core.zerorating.models.ZeroRatingStatus;
import org.alrilix.android.versions.VersionManager;
import org.alrilix.core.bookmarks.BookmarkManager;
import org.alrilix.core.bookmarks.persistence.database.BookmarkDatabase;
import org.alrilix.core.bookmarks.persistence.database.BookmarkDownloadDatabase;
import org.alrilix.core.bookmarks.persistence.database.VideoBookmarkDownloadDatabase;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.CachedDataTypes;
import org.alrilix.core.net.CachingOkHttpClient;
import org.alrilix.core.net.ConnectivityMonitor;
import org.alrilix.core.net.api.ApiBaseUrl;
import org.alrilix.core.net.api.ApiClient;
import org.alrilix.core.net.api.ApiClientManager;
import org.alrilix.core.net.oauth.OAuthConsumerValues;
import org.alrilix.core.prefs.InternalPreferences;
import org.alrilix.core.progress.CurrentUserProgressManager;
import org.alrilix.core.recentlyworkedon.RecentlyWorkedOnItemMutator;
import org.alrilix.core.recentlyworkedon.RecentlyWorkedOnManager;
import org.alrilix.core.search.searchers.ContentSearcher;
import org.alrilix.core.storage.ThreadSafeDatabase;
import org.alrilix.core.topictree.AllContentDatabase;
import org.alrilix.core.topictree.persistence.ObservableContentDatabase;
import org.alrilix.core.tracking.AnalyticsManager;
import org.alrilix.core.tracking.models.DisplayMetrics;
import org.alrilix.core.tracking.persistence.ConversionDatabase;
import org.alrilix.core.user.UserManager;
import org.alrilix.core.user.persistence.UserDatabase;
import org.alrilix.core.util.DeviceInfo;

import rx.Observable;
import rx.Scheduler;
import rx.subjects.PublishSubject;

/**
 * Implements ApplicationComponent by keeping one provider or members injector per bound type in a
 * field. Each field is assigned exactly once, by the constructor's initialize chain, and is only
 * read after that. Scoped values live as long as this component. Two components built from the
 * same Builder therefore share the module objects but hold separate scoped instances, for example
 * two conversion databases and two React instance managers.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Returns this very component on every get(). It exists so the React instance manager factory
   * can take the component as an input like any other binding.
   */
  private Provider<ApplicationComponent> applicationComponentProvider;

  /**
   * Scoped, so the user session monitor and the cookie manager behind the default HTTP client
   * receive one and the same CookieStore object.
   */
  private Provider<CookieStore> cookieStoreProvider;

  /**
   * Scoped log-in manager built from the logger factory, the com.facebook callback and login
   * managers, the user manager and the GoogleApiClientWrapper and AppleLoginManager factories. The
   * base React Native activity injector and the LogInModule injector both hand out this one
   * instance.
   */
  private Provider<KALogInManager> kaLogInManagerProvider;

  /**
   * Unscoped KALogger.Factory, so each get() asks the application module again. It is passed into
   * a large share of the bindings below, so it has to be assigned before any of them.
   */
  private Provider<KALogger.Factory> kaLoggerFactoryProvider;

  /**
   * The platform android.app.Application from the application module, not the org.alrilix
   * Application that applicationMembersInjector fills. Only the React instance manager and the ref
   * watcher take it.
   */
  private Provider<android.app.Application> applicationProvider;

  /**
   * Scoped, so every consumer reads one InternalPreferences object. The API base URL and the OAuth
   * consumer values are each built from it once, on their own first get().
   */
  private Provider<InternalPreferences> internalPreferencesProvider;

  /**
   * Scoped over the unscoped device info. The device info is consulted only when the strategy is
   * first built, and every later consumer sees that first decision.
   */
  private Provider<NavigationStrategy> navigationStrategyProvider;

  /**
   * Scoped display metrics shared by the analytics manager and the device info, both of which are
   * unscoped.
   */
  private Provider<DisplayMetrics> displayMetricsProvider;

  /**
   * Scoped and built from the preferences on first use. The React Native user module, the OAuth
   * connector resources and both exercise controllers receive this same object.
   */
  private Provider<OAuthConsumerValues> oauthConsumerValuesProvider;

  /**
   * Scoped, so every AnalyticsManager the unscoped analytics factory returns is built over this
   * one conversion database.
   */
  private Provider<ConversionDatabase> conversionDatabaseProvider;

  /**
   * Context from the application module. It is unscoped, and many database, networking and
   * system-service factories take it.
   */
  private Provider<Context> contextProvider;

  /**
   * Unscoped: each get() runs the tracking module's method again. createAnalyticsManager and each
   * injection may therefore return a different AnalyticsManager, all over the shared conversion
   * database, connectivity monitor and display metrics.
   */
  private Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * Built by the class's own constructor factory rather than a module method. It is unscoped, so
   * each Application injection gets a new one around the one scoped React instance manager.
   */
  private Provider<ApplicationLifecycleModule> applicationLifecycleModuleProvider;

  /**
   * Scoped user database, shared by the user manager and the React Native user module.
   */
  private Provider<UserDatabase> userDatabaseProvider;

  /**
   * Unscoped. Every configurator is built from the scoped user agent and effective locale, so all
   * of them are made from the same user agent and locale objects.
   */
  private Provider<WebViewConfigurator> webViewConfiguratorProvider;

  /**
   * Scoped LeakCanary RefWatcher built from the android.app.Application. Only the common
   * application dependencies take it.
   */
  private Provider<RefWatcher> refWatcherProvider;

  /**
   * Unscoped: the locale manager and the version manager each get their own handler. Every handler
   * is built over the shared push notification subject and preferences.
   */
  private Provider<DeviceInfoChangeHandler> deviceInfoChangeHandlerProvider;

  /**
   * Scoped connectivity monitor, read by the analytics manager, the Application, the zero-rating
   * monitor and many fragments and controllers.
   */
  private Provider<ConnectivityMonitor> connectivityMonitorProvider;

  /**
   * Scoped observable built from the scoped deep link subject. NavigationModule receives this
   * observable and DeepLinkActivity receives the subject, so both work on one stream.
   */
  private Provider<Observable<Uri>> deepLinkUrisProvider;

  /**
   * Scoped, so createUserMonitor returns this same UserMonitor on every call. Its inputs include
   * the shared cookie store, so it and the default HTTP client's cookie manager hold one store.
   */
  private Provider<UserMonitor> userSessionMonitorProvider;

  private MembersInjector<AnalyticsModule> analyticsModuleMembersInjector;

  /**
   * Scoped user manager that depends on the user database. It is an input to the log-in manager,
   * the API client manager, the progress manager and many screens.
   */
  private Provider<UserManager> userManagerProvider;

  /**
   * Unscoped: device info is rebuilt from the context and the scoped display metrics on each
   * get().
   */
  private Provider<DeviceInfo> deviceInfoProvider;

  /**
   * Scoped user agent built from the context, device info and the logger factory, so device info
   * is read for it only once.
   */
  private Provider<UserAgent> userAgentProvider;

  /**
   * Scoped: the Locale is worked out once, on the first get(). Every later consumer in this
   * component gets that same Locale, so a later device locale change does not reach anything built
   * from this provider.
   */
  private Provider<Locale> currentEffectiveLocaleProvider;

  private MembersInjector<ReactNativeArticleViewController>
      reactNativeArticleViewControllerMembersInjector;

  /**
   * Unscoped, unlike the locale. The curriculum key is asked for again each time the Application
   * or the React Native user module is injected.
   */
  private Provider<Optional<String>> currentCurriculumKeyProvider;

  /**
   * Fills the org.alrilix Application. Its supertype part is a no-op, so only the six providers
   * passed with it are used.
   */
  private MembersInjector<Application> applicationMembersInjector;

  private MembersInjector<AssignmentsViewController> assignmentsViewControllerMembersInjector;

  /**
   * Scoped subject that DeepLinkActivity receives. deepLinkUrisProvider is derived from this same
   * instance.
   */
  private Provider<PublishSubject<Uri>> deepLinkUriSubjectProvider;

  /**
   * Base activity injector that sets only the React instance manager. The other activity injectors
   * take it as their supertype part, so it must be assigned before them.
   */
  private MembersInjector<AbstractBaseActivity> abstractBaseActivityMembersInjector;

  private MembersInjector<DeepLinkActivity> deepLinkActivityMembersInjector;

  /**
   * Scoped PublishSubject of String. It is shared by the assignment notification activity, the
   * device info change handler, the React Native user module, the KAFirebaseInstanceIdService
   * container and the user session monitor.
   */
  private Provider<PublishSubject<String>> pushNotificationUtilsProvider;

  private MembersInjector<AssignmentNotificationActivity> assignmentNotificationActivityMembersInjector;

  private MembersInjector<ReactNativeHomeViewController>
      reactNativeHomeViewControllerMembersInjector;

  private MembersInjector<ReactNativeExerciseViewController>
      reactNativeExerciseViewControllerMembersInjector;

  private MembersInjector<ReactNativeTopicQuizViewController>
      reactNativeTopicQuizViewControllerMembersInjector;

  private MembersInjector<ReactNativeTopicUnitTestViewController>
      reactNativeTopicUnitTestViewControllerMembersInjector;

  private MembersInjector<ReactNativeCourseChallengeViewController>
      reactNativeCourseChallengeViewControllerMembersInjector;

  private MembersInjector<MasteryChallengeViewController>
      masteryChallengeViewControllerMembersInjector;

  private MembersInjector<ForgotPasswordActivity> forgotPasswordActivityMembersInjector;

  /**
   * Scoped and built from the preferences on first use. The same ApiBaseUrl object then goes to
   * every consumer, including the API client manager, the download reconciliation and the exercise
   * controllers.
   */
  private Provider<ApiBaseUrl> apiBaseUrlProvider;

  private MembersInjector<KhanPackage> khanPackageMembersInjector;

  /**
   * Stores the base activity injector itself, so a LicenseActivity receives only the base activity
   * members.
   */
  private MembersInjector<LicenseActivity> licenseActivityMembersInjector;

  /**
   * Unscoped: each LoginFragment injection asks the module for a callback manager again. The
   * scoped log-in manager keeps the one it got when it was first built.
   */
  private Provider<CallbackManager> callbackManagerProvider;

  /**
   * Scoped com.facebook LoginManager, shared by the log-in manager and LoginFragment.
   */
  private Provider<LoginManager> loginManagerProvider;

  private Provider<GoogleApiClientWrapper.Factory> googleApiClientWrapperFactoryProvider;

  private Provider<AppleLoginManager.Factory> appleLoginManagerFactoryProvider;

  /**
   * Second level of the activity chain. It runs the base activity injector, then sets the logger
   * factory, React instance manager and log-in manager for React Native activities.
   */
  private MembersInjector<AbstractBaseReactNativeActivity>
      abstractBaseReactNativeActivityMembersInjector;

  /**
   * Scoped: one ReactInstanceManager per component. The base activity, the React Native activity
   * layer, the lifecycle module and several screens all receive this one instance.
   */
  private Provider<ReactInstanceManager> reactInstanceManagerProvider;

  private MembersInjector<MainActivity> mainActivityMembersInjector;

  private MembersInjector<NavigationModule> navigationModuleMembersInjector;

  private MembersInjector<AppUpdateActivity> appUpdateActivityMembersInjector;

  private MembersInjector<WelcomeActivity> welcomeActivityMembersInjector;

  private MembersInjector<PreloadModule> preloadModuleMembersInjector;

  private MembersInjector<LanguageModule> languageModuleMembersInjector;

  private MembersInjector<LogInModule> logInModuleMembersInjector;

  private MembersInjector<CoursesPickerActivity> coursesPickerActivityMembersInjector;

  /**
   * Unscoped: createLocaleManager and each LanguageMenuActivity injection get a manager built anew
   * over a new device info change handler.
   */
  private Provider<LocaleManager> localeManagerProvider;

  private MembersInjector<LanguageMenuActivity> languageMenuActivityMembersInjector;

  private MembersInjector<ReactNativeTopicListViewController>
      reactNativeTopicListViewControllerMembersInjector;

  private MembersInjector<TopicViewController> topicViewControllerMembersInjector;

  private MembersInjector<ReactNativeUserModule> reactNativeUserModuleMembersInjector;

  private MembersInjector<GandalfModule> gandalfModuleMembersInjector;

  private MembersInjector<BookmarksActivity> bookmarksActivityMembersInjector;

  private MembersInjector<AppleLoginActivity> appleLoginActivityMembersInjector;

  private MembersInjector<LoginInProgressActivity> loginInProgressActivityMembersInjector;

  private MembersInjector<LocaleChangedReceiver> localeChangedReceiverMembersInjector;

  private MembersInjector<KAFirebaseInstanceIdService.DependencyContainer>
      dependencyContainerMembersInjector;

  private MembersInjector<Object> manualUiComponentTestActivityMembersInjector;

  /**
   * Unscoped: each createVersionManager call builds a new manager over a new change handler.
   */
  private Provider<VersionManager> versionManagerProvider;

  /**
   * Unscoped crash reporting user info from the dependencies module. Only the scoped user session
   * monitor takes it, so it is asked for when that monitor is first built.
   */
  private Provider<CrashReportingUserInfo> crashReportingUserInfoProvider;

  /**
   * Unscoped. Only the scoped initial dependencies take it.
   */
  private Provider<ApplicationDependenciesModule.LoggerDependency> loggerProvider;

  private Provider<ApplicationDependenciesModule.RxJavaErrorHandlingDependency> rxJavaErrorHandlingProvider;

  /**
   * Scoped bundle built from the logger and the RxJava error handling. The common dependencies
   * build on this same instance.
   */
  private Provider<ApplicationDependenciesModule.InitialApplicationDependencies> initialDependenciesProvider;

  private Provider<ApplicationDependenciesModule.TestApplicationDependencies> testDependenciesProvider;

  /**
   * Unscoped ViewPump. Only the scoped common dependencies take it.
   */
  private Provider<ViewPump> viewPumpProvider;

  /**
   * Scoped: both the release and the debug bundles take it, and it is built at most once per
   * component.
   */
  private Provider<ApplicationDependenciesModule.CommonApplicationDependencies> commonDependenciesProvider;

  private Provider<ApplicationDependenciesModule.DebugApplicationDependencies> debugDependenciesProvider;

  /**
   * Scoped release bundle over the common dependencies; initializeReleaseDependencies returns it.
   */
  private Provider<ApplicationDependenciesModule.ReleaseApplicationDependencies> releaseDependenciesProvider;

  private MembersInjector<ContentDatabaseUpdateJobService> contentDatabaseUpdateJobServiceMembersInjector;

  private MembersInjector<ContentDatabaseUpdateService> contentDatabaseUpdateServiceMembersInjector;

  private MembersInjector<WifiOnlyContentDatabaseUpdateService>
      wifiOnlyContentDatabaseUpdateServiceMembersInjector;

  private MembersInjector<UserProgressSyncService> userProgressSyncServiceMembersInjector;

  /**
   * Scoped progress manager over the user manager and its own scoped progress database. Many
   * screens, the sync service and several React Native modules read it.
   */
  private Provider<CurrentUserProgressManager> currentProgressManagerProvider;

  /**
   * Scoped CookieManager over the shared cookie store and an unscoped cookie policy.
   */
  private Provider<CookieManager> cookieManagerProvider;

  /**
   * Scoped default HTTP client. The API client manager and the OAuth connector share it, and with
   * it its cookie manager.
   */
  private Provider<CachingOkHttpClient<CachedDataTypes.DefaultData>> defaultOkHttpClientProvider;

  /**
   * Scoped. ApiClient, the user content API observable, several screens and the sync service draw
   * from this one manager.
   */
  private Provider<ApiClientManager> apiClientManagerProvider;

  /**
   * Unscoped: each get() asks the API module for a client from the scoped manager. The content,
   * content search and feedback APIs are built on it.
   */
  private Provider<ApiClient> apiClientProvider;

  /**
   * Scoped content database. The observable content database, the featured content database and
   * the resource reconciliation inside the bookmark manager are all built on this one instance.
   */
  private Provider<AllContentDatabase<ThreadSafeDatabase>> allContentDatabaseProvider;

  private Provider<ObservableContentDatabase> observableContentDatabaseProvider;

  /**
   * Unscoped searcher. The observable content database appears twice among its inputs, directly
   * and through the API content searcher, and both uses get the same scoped object.
   */
  private Provider<ContentSearcher> contentSearcherProvider;

  /**
   * Scoped root of the bookmark databases. The download database and then the video download
   * database are layered over it, in that order.
   */
  private Provider<BookmarkDatabase> bookmarkDatabaseProvider;

  private Provider<BookmarkDownloadDatabase> bookmarkDownloadDatabaseProvider;

  private Provider<VideoBookmarkDownloadDatabase> videoBookmarkDownloadDatabaseProvider;

  /**
   * Scoped Optional of File, so the directory is resolved once. The same value, present or absent,
   * goes to both the download reconciliation and the bookmark manager.
   */
  private Provider<Optional<File>> downloadsDirectoryProvider;

  /**
   * Scoped Scheduler that only the bookmark manager takes.
   */
  private Provider<Scheduler> bookmarksSchedulerProvider;

  private Provider<BookmarkManager> bookmarkManagerProvider;

  /**
   * Scoped manager over its own scoped recently-worked-on database and the observable content
   * database.
   */
  private Provider<RecentlyWorkedOnManager> recentlyWorkedOnManagerProvider;

  /**
   * Unscoped mutator over the scoped recently-worked-on manager and the user manager.
   */
  private Provider<RecentlyWorkedOnItemMutator> recentlyWorkedOnItemMutatorProvider;

  private MembersInjector<ExerciseModule> exerciseModuleMembersInjector;

  private MembersInjector<ManageCoachesModule> manageCoachesModuleMembersInjector;

  private MembersInjector<ProfileModule> profileModuleMembersInjector;

  private MembersInjector<ReactNativeBookmarksModule> reactNativeBookmarksModuleMembersInjector;

  private MembersInjector<ReactNativeProgressModule> reactNativeProgressModuleMembersInjector;

  private MembersInjector<ReactNativeRecentlyWorkedOnModule> reactNativeRecentlyWorkedOnModuleMembersInjector;

  private MembersInjector<SearchModule> searchModuleMembersInjector;

  private MembersInjector<TrueTimeModule> trueTimeModuleMembersInjector;

  private MembersInjector<VideoProgressModule> videoProgressModuleMembersInjector;

  /**
   * Scoped Picasso. getPicasso and every injector that takes it share one instance, and through it
   * one image HTTP client and one thumbnail URL cache.
   */
  private Provider<Picasso> picassoProvider;

  /**
   * Unscoped: each get() asks the user module again, over the one scoped current progress manager.
   */
  private Provider<UserProgressManager> userProgressManagerProvider;

  /**
   * Unscoped. It is built over the scoped bookmark manager and the observable content database.
   */
  private Provider<BookmarkedContentManager> bookmarkedContentManagerProvider;

  /**
   * Unscoped resources bundle for BookmarkingHelper. The full subject content and video view
   * fragments receive a new one on each injection.
   */
  private Provider<BookmarkingHelper.Resources> bookmarkingHelperResourcesProvider;

  /**
   * Scoped featured content database over the same content database the observable content
   * database wraps.
   */
  private Provider<ObservableFeaturedContentDatabase> observableFeaturedContentDatabaseProvider;

  /**
   * Unscoped. It combines the scoped featured and observable content databases.
   */
  private Provider<AvailableFeaturedContentObservableDatabase>
      availableFeaturedContentObservableDatabaseProvider;

  /**
   * Unscoped observable. Each get() runs the module again, over one scoped zero-rating monitor.
   */
  private Provider<Observable<ZeroRatingStatus>> zeroRatingStatusObserverProvider;

  /**
   * Unscoped. It is built from a content API of its own and the effective locale.
   */
  private Provider<LocaleContentApi> localeContentApiProvider;

  private Provider<ReactNativeDataTransmitter> reactNativeDataTransmitterProvider;

  /**
   * Unscoped InputMethodManager obtained through the context.
   */
  private Provider<InputMethodManager> inputMethodManagerProvider;

  /**
   * Unscoped OAuth connector over connector resources and the default HTTP client. The resources
   * combine URLs from the API base URL and locale with that same client and the consumer values.
   */
  private Provider<KhanAcademyOAuthConnector> khanAcademyOAuthConnectorProvider;

  /**
   * StorageUsage from its own constructor factory over the context; it is unscoped.
   */
  private Provider<StorageUsage> storageUsageProvider;

  /**
   * Base fragment injector over a no-op RxFragment part. It sets only the preferences.
   */
  private MembersInjector<AbstractBaseFragment> abstractBaseFragmentMembersInjector;

  private MembersInjector<DomainSubjectListFragment> domainSubjectListFragmentMembersInjector;

  private MembersInjector<ExploreMenuHelper> exploreMenuHelperMembersInjector;

  private MembersInjector<MenuFragment> menuFragmentMembersInjector;

  private MembersInjector<TopicFragment> topicFragmentMembersInjector;

  private MembersInjector<TopicListFragment> topicListFragmentMembersInjector;

  private MembersInjector<FullSubjectContentFragment> fullSubjectContentFragmentMembersInjector;

  private MembersInjector<SearchFragment> searchFragmentMembersInjector;

  private MembersInjector<BookmarksFragment> bookmarksFragmentMembersInjector;

  private MembersInjector<YourListFragment> yourListFragmentMembersInjector;

  private MembersInjector<LoginFragment> loginFragmentMembersInjector;

  private MembersInjector<ProfileFragment> profileFragmentMembersInjector;

  private MembersInjector<ProfileActivity> profileActivityMembersInjector;

  private MembersInjector<ArticleViewActivity> articleViewActivityMembersInjector;

  private MembersInjector<ArticleViewController> articleViewControllerMembersInjector;

  private MembersInjector<ArticleViewFragment> articleViewFragmentMembersInjector;

  private MembersInjector<FeaturedContentFragment> featuredContentFragmentMembersInjector;

  private MembersInjector<BetaToggleActivity> betaToggleActivityMembersInjector;

  private MembersInjector<SettingsActivity> settingsActivityMembersInjector;

  private MembersInjector<ReactNativeProfileViewController> reactNativeProfileViewControllerMembersInjector;

  private MembersInjector<ReactNativeTopicViewController> reactNativeTopicViewControllerMembersInjector;

  private MembersInjector<StreamingSubjectViewController> streamingSubjectViewControllerMembersInjector;

  private MembersInjector<StreamingTopicViewController> streamingTopicViewControllerMembersInjector;

  /**
   * Scoped HTTP client for video, kept apart from the default, image and download-data clients.
   */
  private Provider<CachingOkHttpClient<CachedDataTypes.VideoData>> videoOkHttpClientProvider;

  private Provider<AccessibilityManager> accessibilityManagerProvider;

  /**
   * Unscoped resources bundle for BookmarkingActivityHelper; only VideoViewActivity receives it.
   */
  private Provider<BookmarkingActivityHelper.Resources> bookmarkingActivityHelperResourcesProvider;

  /**
   * Unscoped observable of UserContentApi derived from the scoped API client manager.
   */
  private Provider<Observable<UserContentApi>> userContentApiObservableProvider;

  private Provider<SendFeedbackApi> sendFeedbackApiProvider;

  /**
   * Unscoped PerseusConfig from the exercises module; both exercise controllers take it.
   */
  private Provider<PerseusConfig> perseusConfigProvider;

  private Provider<MyScriptConfigurator> myScriptConfiguratorProvider;

  private MembersInjector<VideoController> videoControllerMembersInjector;

  private MembersInjector<VideoDetailViewController> videoDetailViewControllerMembersInjector;

  private MembersInjector<VideoViewFragment> videoViewFragmentMembersInjector;

  private MembersInjector<VideoSubtitlesFragment> videoSubtitlesFragmentMembersInjector;

  private MembersInjector<VideoViewActivity> videoViewActivityMembersInjector;

  private MembersInjector<ExerciseViewController> exerciseViewControllerMembersInjector;

  private MembersInjector<TopicQuizViewController> topicQuizViewControllerMembersInjector;

  private MembersInjector<MyScriptInputWidget> myScriptInputWidgetMembersInjector;

  // Holds providers whose types are only visible inside the modules package.
  private final DaggerApplicationComponent_PackageProxy org_alrilix_android_dependencies_modules_Proxy =
      new DaggerApplicationComponent_PackageProxy();

  /**
   * Runs the five parts in this order because each later part reads fields the earlier ones set. A
   * factory created from a field that is still null would keep that null and break on its first
   * get(), so no assignment may move before the providers it reads.
   */
  private DaggerApplicationComponent(Builder builder) {
    initialize(builder);
    initialize1(builder);
    initialize2(builder);
    initialize3(builder);
    initializeVideosAndExercises(builder);
  }

  /**
   * Entry point for building a component. Only applicationModule has a setter, and build() fills
   * in every other module.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * First part: context, logging, analytics, the React instance manager, the user stack,
   * networking identity and the activity and React Native module injectors. Within it, every
   * provider is assigned before the first factory that takes it.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Assigned first, with the logger factory next, because many factories below take one or both.
    this.contextProvider =
        ApplicationModule_ContextFactory.create((builder.applicationModule));

    this.kaLoggerFactoryProvider =
        ApplicationModule_KaLoggerFactoryFactory.create((builder.applicationModule));

    // Scoped so the conversion database is opened at most once per component, however many
    // analytics managers are built.
    this.conversionDatabaseProvider =
        ScopedProvider.create(
            TrackingModule_ConversionDatabaseFactory.create(
                builder.trackingModule, contextProvider, kaLoggerFactoryProvider));

    this.connectivityMonitorProvider =
        ScopedProvider.create(
            ApplicationModule_ConnectivityMonitorFactory.create(
                builder.applicationModule, contextProvider));

    this.displayMetricsProvider =
        ScopedProvider.create(
            ApplicationModule_DisplayMetricsFactory.create(builder.applicationModule, contextProvider));

    // Left unscoped, unlike its three scoped inputs, so consumers may hold separate managers over
    // shared state.
    this.analyticsManagerProvider =
        TrackingModule_AnalyticsManagerFactory.create(
            builder.trackingModule,
            conversionDatabaseProvider,
            connectivityMonitorProvider,
            kaLoggerFactoryProvider,
            displayMetricsProvider);

    // AnalyticsModule has no injected supertype, so the no-op injector stands in for that part and
    // only the analytics manager is set.
    this.analyticsModuleMembersInjector =
        AnalyticsModule_MembersInjector.create(
            MembersInjectors.noOp(), analyticsManagerProvider);

    this.applicationProvider =
        ApplicationModule_ApplicationFactory.create((builder.applicationModule));

    // Hands this component out before construction has finished. The shown initialize methods call
    // no get(), so nothing reads the component through it until the constructor returns.
    this.applicationComponentProvider = InstanceFactory.create(this);

    // Scoped, so the component passed in above yields one React instance manager, shared by the
    // activities and the lifecycle module.
    this.reactInstanceManagerProvider =
        ScopedProvider.create(
            ApplicationModule_ReactInstanceManagerFactory.create(
                builder.applicationModule, applicationProvider, applicationComponentProvider));

    // Takes the React instance manager, so it has to come after it. The logger factory is also
    // already assigned.
    this.applicationLifecycleModuleProvider =
        ApplicationLifecycleModule_Factory.create(
            reactInstanceManagerProvider, kaLoggerFactoryProvider);

    this.currentCurriculumKeyProvider =
        ApplicationModule_CurrentCurriculumKeyFactory.create(
            builder.applicationModule, contextProvider);

    // Scoped before its first use in the user stack. The API base URL, the OAuth values and the
    // content filters all read this same object.
    this.internalPreferencesProvider =
        ScopedProvider.create(
            ApplicationModule_InternalPreferencesFactory.create(
                builder.applicationModule, contextProvider));

    this.userDatabaseProvider =
        ScopedProvider.create(UserModule_UserDatabaseFactory.create(builder.userModule, contextProvider));

    // Scoped over the user database just above. The order matters because the factory keeps the
    // provider reference it is given.
    this.userManagerProvider =
        ScopedProvider.create(
            UserModule_UserManagerFactory.create(
                builder.userModule, contextProvider, userDatabaseProvider, kaLoggerFactoryProvider));

    // Reads six providers, every one assigned above: the lifecycle module, curriculum key,
    // preferences, user manager, connectivity monitor and logger factory. The no-op supertype part
    // means nothing else is set.
    this.applicationMembersInjector =
        Application_MembersInjector.create(
            MembersInjectors.noOp(),
            applicationLifecycleModuleProvider,
            currentCurriculumKeyProvider,
            internalPreferencesProvider,
            userManagerProvider,
            connectivityMonitorProvider,
            kaLoggerFactoryProvider);

    // Unscoped device info over the scoped display metrics. The user agent and the navigation
    // strategy both take it, but since they are scoped each reads it only once.
    this.deviceInfoProvider =
        ApplicationModule_DeviceInfoFactory.create(
            builder.applicationModule, contextProvider, displayMetricsProvider);

    this.userAgentProvider =
        ScopedProvider.create(
            NetworkingModule_UserAgentProviderFactory.create(
                builder.networkingModule, contextProvider, deviceInfoProvider, kaLoggerFactoryProvider));

    this.currentEffectiveLocaleProvider =
        ScopedProvider.create(
            ApplicationModule_CurrentEffectiveLocaleFactory.create(
                builder.applicationModule, contextProvider));

    // Assigned after the user agent and locale. Many React Native screen injectors that follow
    // take it.
    this.webViewConfiguratorProvider =
        NetworkingModule_WebViewConfiguratorFactory.create(
            builder.networkingModule, userAgentProvider, currentEffectiveLocaleProvider);

    // The React Native view controllers here have no injected supertype, so each pairs a no-op
    // part with its own providers. This one takes only the web view configurator.
    this.reactNativeArticleViewControllerMembersInjector =
        ReactNativeArticleViewController_MembersInjector.create(
            MembersInjectors.noOp(), webViewConfiguratorProvider);

    this.assignmentsViewControllerMembersInjector =
        AssignmentsViewController_MembersInjector.create(
            MembersInjectors.noOp(), internalPreferencesProvider);

    // Must precede every activity injector below, since they pass it as their supertype part.
    this.abstractBaseActivityMembersInjector =
        AbstractBaseActivity_MembersInjector.create(
            MembersInjectors.noOp(), reactInstanceManagerProvider);

    this.deepLinkUriSubjectProvider =
        ScopedProvider.create(ApplicationModule_DeepLinkUriSubjectFactory.create(builder.applicationModule));

    // DeepLinkActivity first gets the base activity members, then the scoped deep link subject and
    // the logger factory.
    this.deepLinkActivityMembersInjector =
        DeepLinkActivity_MembersInjector.create(
            abstractBaseActivityMembersInjector, deepLinkUriSubjectProvider, kaLoggerFactoryProvider);

    this.pushNotificationUtilsProvider =
        ScopedProvider.create(
            ApplicationModule_PushNotificationUtilsFactory.create(builder.applicationModule));

    // Adds five providers on top of the base activity part. The push notification subject here is
    // the same scoped one that the user session monitor and the React Native user module get.
    this.assignmentNotificationActivityMembersInjector =
        AssignmentNotificationActivity_MembersInjector.create(
            abstractBaseActivityMembersInjector,
            analyticsManagerProvider,
            userManagerProvider,
            pushNotificationUtilsProvider,
            internalPreferencesProvider,
            kaLoggerFactoryProvider);

    this.reactNativeHomeViewControllerMembersInjector =
        ReactNativeHomeViewController_MembersInjector.create(
            MembersInjectors.noOp(), currentEffectiveLocaleProvider, internalPreferencesProvider);

    // Takes the user agent and also a web view configurator that is itself built from that same
    // scoped agent.
    this.reactNativeExerciseViewControllerMembersInjector =
        ReactNativeExerciseViewController_MembersInjector.create(
            MembersInjectors.noOp(),
            currentEffectiveLocaleProvider,
            userAgentProvider,
            webViewConfiguratorProvider,
            kaLoggerFactoryProvider);

    this.reactNativeTopicQuizViewControllerMembersInjector =
        ReactNativeTopicQuizViewController_MembersInjector.create(
            MembersInjectors.noOp(), webViewConfiguratorProvider);

    this.reactNativeTopicUnitTestViewControllerMembersInjector =
        ReactNativeTopicUnitTestViewController_MembersInjector.create(
            MembersInjectors.noOp(), webViewConfiguratorProvider);

    this.reactNativeCourseChallengeViewControllerMembersInjector =
        ReactNativeCourseChallengeViewController_MembersInjector.create(
            MembersInjectors.noOp(), webViewConfiguratorProvider);

    this.masteryChallengeViewControllerMembersInjector =
        MasteryChallengeViewController_MembersInjector.create(
            MembersInjectors.noOp(), webViewConfiguratorProvider);

    // Builds on the base activity part and adds a web view configurator and the locale.
    this.forgotPasswordActivityMembersInjector =
        ForgotPasswordActivity_MembersInjector.create(
            abstractBaseActivityMembersInjector,
            webViewConfiguratorProvider,
            currentEffectiveLocaleProvider);

    // Scoped base URL from the preferences. It is assigned before the KhanPackage injector, which
    // reads it.
    this.apiBaseUrlProvider =
        ScopedProvider.create(
            NetworkingModule_ApiBaseUrlFactory.create(builder.networkingModule, internalPreferencesProvider));

    // Passes no supertype part at all, so KhanPackage receives only the locale and the base URL.
    this.khanPackageMembersInjector =
        KhanPackage_MembersInjector.create(currentEffectiveLocaleProvider, apiBaseUrlProvider);

    // Reuses the base activity injector object itself, typed for LicenseActivity, instead of
    // building a new injector.
    this.licenseActivityMembersInjector =
        MembersInjectors.<LicenseActivity>delegatingTo(abstractBaseActivityMembersInjector);

    this.callbackManagerProvider = LogInModule_CallbackManagerFactory.create(builder.logInModule);

    this.loginManagerProvider =
        ScopedProvider.create(LogInModule_LoginManagerFactory.create(builder.logInModule));

    // Both helper factories are scoped and are assigned before the log-in manager that takes them.
    this.googleApiClientWrapperFactoryProvider =
        ScopedProvider.create(
            LogInModule_GoogleApiClientWrapperFactoryFactory.create(
                builder.logInModule, kaLoggerFactoryProvider));

    this.appleLoginManagerFactoryProvider =
        ScopedProvider.create(
            LogInModule_AppleLoginManagerFactoryFactory.create(
                builder.logInModule, kaLoggerFactoryProvider));

    // Needs the callback manager, login manager, user manager and both helper factories, all
    // assigned above. It is scoped, so the callback manager inside it is fixed when it is first
    // built.
    this.kaLogInManagerProvider =
        ScopedProvider.create(
            LogInModule_KaLogInManagerFactory.create(
                builder.logInModule,
                kaLoggerFactoryProvider,
                callbackManagerProvider,
                loginManagerProvider,
                userManagerProvider,
                googleApiClientWrapperFactoryProvider,
                appleLoginManagerFactoryProvider));

    // Must come after both the base activity injector and the log-in manager. MainActivity and the
    // other React Native activities chain through it.
    this.abstractBaseReactNativeActivityMembersInjector =
        AbstractBaseReactNativeActivity_MembersInjector.create(
            abstractBaseActivityMembersInjector,
            kaLoggerFactoryProvider,
            reactInstanceManagerProvider,
            kaLogInManagerProvider);

    this.navigationStrategyProvider =
        ScopedProvider.create(
            ApplicationModule_NavigationStrategyFactory.create(
                builder.applicationModule, deviceInfoProvider));

    // Three-level chain: a MainActivity gets 1 provider from the base activity, 3 from the React
    // Native activity layer and 8 of its own, 12 in all. The React instance manager appears at all
    // three levels, and each time it is the same scoped object.
    this.mainActivityMembersInjector =
        MainActivity_MembersInjector.create(
            abstractBaseReactNativeActivityMembersInjector,
            currentEffectiveLocaleProvider,
            kaLoggerFactoryProvider,
            internalPreferencesProvider,
            navigationStrategyProvider,
            userManagerProvider,
            analyticsManagerProvider,
            userAgentProvider,
            reactInstanceManagerProvider);

    // Derived from the scoped subject assigned earlier, so the subject and this observable stay
    // tied to one stream.
    this.deepLinkUrisProvider =
        ScopedProvider.create(
            ApplicationModule_DeepLinkUrisFactory.create(
                builder.applicationModule, deepLinkUriSubjectProvider));

    this.navigationModuleMembersInjector =
        NavigationModule_MembersInjector.create(
            MembersInjectors.noOp(),
            kaLoggerFactoryProvider,
            deepLinkUrisProvider,
            internalPreferencesProvider,
            currentEffectiveLocaleProvider);

    // The app update, welcome, courses picker, bookmarks, log-in-in-progress and profile
    // activities chain through the React Native activity layer rather than the plain base
    // activity.
    this.appUpdateActivityMembersInjector =
        AppUpdateActivity_MembersInjector.create(
            abstractBaseReactNativeActivityMembersInjector, reactInstanceManagerProvider);

    this.welcomeActivityMembersInjector =
        WelcomeActivity_MembersInjector.create(
            abstractBaseReactNativeActivityMembersInjector,
            currentEffectiveLocaleProvider,
            userAgentProvider,
            reactInstanceManagerProvider);

    this.preloadModuleMembersInjector =
        PreloadModule_MembersInjector.create(
            MembersInjectors.noOp(), currentEffectiveLocaleProvider, kaLoggerFactoryProvider);

    this.languageModuleMembersInjector =
        LanguageModule_MembersInjector.create(
            MembersInjectors.noOp(), kaLoggerFactoryProvider, contextProvider);

    // Gets the same scoped log-in manager that the React Native activities get, plus an analytics
    // manager.
    this.logInModuleMembersInjector =
        LogInModule_MembersInjector.create(
            MembersInjectors.noOp(), kaLogInManagerProvider, analyticsManagerProvider);

    this.coursesPickerActivityMembersInjector =
        CoursesPickerActivity_MembersInjector.create(
            abstractBaseReactNativeActivityMembersInjector,
            currentEffectiveLocaleProvider,
            userAgentProvider,
            reactInstanceManagerProvider,
            kaLoggerFactoryProvider);

    // Unscoped. The locale and version manager factories below each take this provider, so each of
    // their get() calls builds a new handler.
    this.deviceInfoChangeHandlerProvider =
        ApplicationModule_DeviceInfoChangeHandlerFactory.create(
            builder.applicationModule, pushNotificationUtilsProvider, internalPreferencesProvider);

    this.localeManagerProvider =
        ApplicationModule_LocaleManagerFactory.create(
            builder.applicationModule, contextProvider, deviceInfoChangeHandlerProvider);

    // The language menu activity gets a new locale manager on each injection, because the locale
    // manager is unscoped.
    this.languageMenuActivityMembersInjector =
        LanguageMenuActivity_MembersInjector.create(
            abstractBaseActivityMembersInjector,
            localeManagerProvider,
            currentEffectiveLocaleProvider,
            internalPreferencesProvider,
            analyticsManagerProvider);

    this.reactNativeTopicListViewControllerMembersInjector =
        ReactNativeTopicListViewController_MembersInjector.create(
            MembersInjectors.noOp(),
            kaLoggerFactoryProvider,
            analyticsManagerProvider,
            internalPreferencesProvider,
            currentEffectiveLocaleProvider);

    this.topicViewControllerMembersInjector =
        TopicViewController_MembersInjector.create(
            MembersInjectors.noOp(),
            currentEffectiveLocaleProvider,
            analyticsManagerProvider);

    // Scoped OAuth consumer values from the preferences. They are assigned before the React Native
    // user module, which takes them.
    this.oauthConsumerValuesProvider =
        ScopedProvider.create(
            NetworkingModule_OauthConsumerValuesFactory.create(
                builder.networkingModule, internalPreferencesProvider));

    // Eight providers. The user database here is the same scoped one inside the user manager.
    this.reactNativeUserModuleMembersInjector =
        ReactNativeUserModule_MembersInjector.create(
            MembersInjectors.noOp(),
            currentEffectiveLocaleProvider,
            currentCurriculumKeyProvider,
            userAgentProvider,
            internalPreferencesProvider,
            oauthConsumerValuesProvider,
            userManagerProvider,
            pushNotificationUtilsProvider,
            userDatabaseProvider);

    this.gandalfModuleMembersInjector =
        GandalfModule_MembersInjector.create(
            MembersInjectors.noOp(), kaLoggerFactoryProvider, internalPreferencesProvider);

    this.bookmarksActivityMembersInjector =
        BookmarksActivity_MembersInjector.create(
            abstractBaseReactNativeActivityMembersInjector, reactInstanceManagerProvider);

    // Uses the plain base activity part, not the React Native layer, and adds a web view
    // configurator and the logger factory.
    this.appleLoginActivityMembersInjector =
        AppleLoginActivity_MembersInjector.create(
            abstractBaseActivityMembersInjector, webViewConfiguratorProvider, kaLoggerFactoryProvider);

    this.loginInProgressActivityMembersInjector =
        LoginInProgressActivity_MembersInjector.create(
            abstractBaseReactNativeActivityMembersInjector, reactInstanceManagerProvider);

    this.localeChangedReceiverMembersInjector =
        LocaleChangedReceiver_MembersInjector.create(
            MembersInjectors.noOp(), internalPreferencesProvider);

    // No supertype part: the container receives only the preferences and the push notification
    // subject.
    this.dependencyContainerMembersInjector =
        KAFirebaseInstanceIdService$DependencyContainer_MembersInjector.create(
            internalPreferencesProvider, pushNotificationUtilsProvider);

    this.manualUiComponentTestActivityMembersInjector =
        MembersInjectors.<Object>delegatingTo((MembersInjector) abstractBaseActivityMembersInjector);

    this.versionManagerProvider =
        ApplicationModule_VersionManagerFactory.create(
            builder.applicationModule, contextProvider, deviceInfoChangeHandlerProvider);

    // Assigned here because the user session monitor right after takes it. The cookie manager in
    // initialize2 reads the same scoped store.
    this.cookieStoreProvider =
        ScopedProvider.create(
            NetworkingModule_CookieStoreFactory.create(builder.networkingModule, contextProvider));

    this.crashReportingUserInfoProvider =
        ApplicationDependenciesModule_CrashReportingUserInfoFactory.create(
            builder.applicationDependenciesModule);

    // Scoped monitor over nine inputs, among them the shared cookie store and the push
    // notification subject; createUserMonitor returns it.
    this.userSessionMonitorProvider =
        ScopedProvider.create(
            ApplicationModule_UserSessionMonitorFactory.create(
                builder.applicationModule,
                contextProvider,
                userManagerProvider,
                pushNotificationUtilsProvider,
                internalPreferencesProvider,
                cookieStoreProvider,
                crashReportingUserInfoProvider,
                currentEffectiveLocaleProvider,
                kaLoggerFactoryProvider));

    // Scoped and assigned before initialize1, whose common dependencies take it.
    this.refWatcherProvider =
        ScopedProvider.create(
            ApplicationModule_RefWatcherFactory.create(builder.applicationModule, applicationProvider));

    // Assigned at the end of this part because initialize1 reads it when it builds the initial
    // dependencies.
    this.loggerProvider =
        ApplicationDependenciesModule_LoggerFactory.create(builder.applicationDependenciesModule);
  }

  /**
   * Second part: the application dependency bundles and the content database update services. It
   * needs the logger and ref watcher providers from initialize, as well as the analytics manager
   * and the logger factory.
   */
  @SuppressWarnings("unchecked")
  private void initialize1(final Builder builder) {

    this.rxJavaErrorHandlingProvider =
        ApplicationDependenciesModule_RxJavaErrorHandlingFactory.create(
            builder.applicationDependenciesModule);

    // Scoped, so the initial bundle is built at most once per component, from the logger and
    // RxJava error handling providers.
    this.initialDependenciesProvider =
        ScopedProvider.create(
            ApplicationDependenciesModule_InitialDependenciesFactory.create(
                builder.applicationDependenciesModule, loggerProvider, rxJavaErrorHandlingProvider));

    this.testDependenciesProvider =
        ScopedProvider.create(
            ApplicationDependenciesModule_TestDependenciesFactory.create(
                builder.applicationDependenciesModule));

    this.org_alrilix_android_dependencies_modules_Proxy.strictModeProvider =
        ApplicationDependenciesModule_StrictModeFactory.create(builder.applicationDependenciesModule);

    this.viewPumpProvider =
        ApplicationDependenciesModule_ViewPumpFactory.create(builder.applicationDependenciesModule);

    // Scoped on top of the initial bundle. If initializeInitialDependencies already ran, the
    // common bundle reuses that instance instead of building another.
    this.commonDependenciesProvider =
        ScopedProvider.create(
            ApplicationDependenciesModule_CommonDependenciesFactory.create(
                builder.applicationDependenciesModule,
                initialDependenciesProvider,
                viewPumpProvider,
                refWatcherProvider));

    this.debugDependenciesProvider =
        ScopedProvider.create(
            ApplicationDependenciesModule_DebugDependenciesFactory.create(
                builder.applicationDependenciesModule,
                org_alrilix_android_dependencies_modules_Proxy.strictModeProvider,
                commonDependenciesProvider));

    // Scoped over the common bundle alone. It does not take the strict mode or test providers.
    this.releaseDependenciesProvider =
        ScopedProvider.create(
            ApplicationDependenciesModule_ReleaseDependenciesFactory.create(
                builder.applicationDependenciesModule, commonDependenciesProvider));

    // Services have no injected supertype. The job service gets only the logger factory.
    this.contentDatabaseUpdateJobServiceMembersInjector =
        ContentDatabaseUpdateJobService_MembersInjector.create(
            MembersInjectors.noOp(), kaLoggerFactoryProvider);

    // Gets an analytics manager and the logger factory. Analytics is unscoped, so each service may
    // hold its own manager.
    this.contentDatabaseUpdateServiceMembersInjector =
        ContentDatabaseUpdateService_MembersInjector.create(
            MembersInjectors.noOp(), analyticsManagerProvider, kaLoggerFactoryProvider);

    // Chains through the ContentDatabaseUpdateService injector, so it must be assigned first.
    this.wifiOnlyContentDatabaseUpdateServiceMembersInjector =
        WifiOnlyContentDatabaseUpdateService_MembersInjector.create(
            contentDatabaseUpdateServiceMembersInjector,
            analyticsManagerProvider,
            kaLoggerFactoryProvider);
  }

  /**
   * Third part: the data managers and the native modules of the older JS screens. It reads
   * providers that the first two parts assign.
   */
  @SuppressWarnings("unchecked")
  private void initialize2(final Builder builder) {

    // Scoped: one progress database and one progress manager per component.
    this.currentProgressManagerProvider =
        ScopedProvider.create(
            UserModule_CurrentProgressManagerFactory.create(
                builder.userModule,
                userManagerProvider,
                ScopedProvider.create(
                    UserModule_UserProgressDatabaseFactory.create(builder.userModule, contextProvider)),
                kaLoggerFactoryProvider));

    // Scoped over the store assigned in initialize. The cookie policy factory is created inline
    // because nothing else takes it.
    this.cookieManagerProvider =
        ScopedProvider.create(
            NetworkingModule_CookieManagerFactory.create(
                builder.networkingModule,
                cookieStoreProvider,
                NetworkingModule_CookiePolicyFactory.create(builder.networkingModule)));

    // Scoped default HTTP client. It is assigned before the API client manager here and the OAuth
    // connector in initialize3.
    this.defaultOkHttpClientProvider =
        ScopedProvider.create(
            NetworkingModule_DefaultOkHttpClientFactory.create(
                builder.networkingModule,
                contextProvider,
                kaLoggerFactoryProvider,
                userAgentProvider,
                cookieManagerProvider));

    // Combines the base URL, locale, default client and user manager with two pieces created
    // inline, a conversion JSON converter and an always-fail interceptor, which no other binding
    // takes.
    this.apiClientManagerProvider =
        ScopedProvider.create(
            ApiModule_ApiClientManagerFactory.create(
                builder.apiModule,
                apiBaseUrlProvider,
                currentEffectiveLocaleProvider,
                defaultOkHttpClientProvider,
                userManagerProvider,
                TrackingModule_ConversionJsonConverterFactory.create(builder.trackingModule),
                NetworkingModule_AlwaysFailInterceptorFactory.create(
                    builder.networkingModule, kaLoggerFactoryProvider),
                kaLoggerFactoryProvider));

    // Unscoped: each get() asks the API module for a client from the one scoped manager.
    this.apiClientProvider = ApiModule_ApiClientFactory.create(builder.apiModule, apiClientManagerProvider);

    // Services have no injected supertype. This one gets the progress manager, the API client
    // manager, the user manager and the logger factory.
    this.userProgressSyncServiceMembersInjector =
        UserProgressSyncService_MembersInjector.create(
            MembersInjectors.noOp(),
            currentProgressManagerProvider,
            apiClientManagerProvider,
            userManagerProvider,
            kaLoggerFactoryProvider);

    // Scoped: the content database is opened once. The effective locale stands for both the
    // device and the effective locale of the content filters.
    this.allContentDatabaseProvider =
        ScopedProvider.create(
            ContentModule_AllContentDatabaseFactory.create(
                builder.contentModule,
                ContentModule_ContentDatabaseFactoryFactory.create(
                    builder.contentModule,
                    contextProvider,
                    currentEffectiveLocaleProvider,
                    ContentModule_ContentFiltersFactory.create(
                        builder.contentModule,
                        navigationStrategyProvider,
                        internalPreferencesProvider,
                        currentEffectiveLocaleProvider,
                        currentEffectiveLocaleProvider,
                        ContentModule_InferredCountryCodeFactory.create(
                            builder.contentModule,
                            ApiModule_ContentApiFactory.create(builder.apiModule, apiClientProvider),
                            contextProvider,
                            internalPreferencesProvider)),
                    kaLoggerFactoryProvider)));

    // Scoped observable view over the scoped content database. Screens, searchers and managers
    // read this rather than the database itself.
    this.observableContentDatabaseProvider =
        ScopedProvider.create(
            ContentModule_ObservableContentDatabaseFactory.create(
                builder.contentModule, allContentDatabaseProvider));

    // Unscoped searcher that combines the observable database with an API content searcher over
    // the content search API. The API searcher also takes the observable database.
    this.contentSearcherProvider =
        ContentModule_ContentSearcherFactory.create(
            builder.contentModule,
            observableContentDatabaseProvider,
            ContentModule_ApiContentSearcherFactory.create(
                builder.contentModule,
                ApiModule_ContentSearchApiFactory.create(builder.apiModule, apiClientProvider),
                observableContentDatabaseProvider),
            kaLoggerFactoryProvider);

    // Assigned first, because the download database and the video download database below stack on
    // it in that order.
    this.bookmarkDatabaseProvider =
        ScopedProvider.create(
            BookmarksModule_BookmarkDatabaseFactory.create(builder.bookmarksModule, contextProvider));

    this.bookmarkDownloadDatabaseProvider =
        ScopedProvider.create(
            BookmarksModule_BookmarkDownloadDatabaseFactory.create(
                builder.bookmarksModule, bookmarkDatabaseProvider));

    this.videoBookmarkDownloadDatabaseProvider =
        ScopedProvider.create(
            BookmarksModule_VideoBookmarkDownloadDatabaseFactory.create(
                builder.bookmarksModule, bookmarkDownloadDatabaseProvider));

    this.downloadsDirectoryProvider =
        ScopedProvider.create(
            DownloadsModule_DownloadsDirectoryFactory.create(
                builder.downloadsModule, contextProvider, kaLoggerFactoryProvider));

    this.bookmarksSchedulerProvider =
        ScopedProvider.create(
            BookmarksModule_BookmarkSchedulerContainerFactory.create(builder.bookmarksModule));

    // Scoped. Building it reconciles the download rows with the files on disk first.
    this.bookmarkManagerProvider =
        ScopedProvider.create(
            BookmarksModule_BookmarkManagerFactory.create(
                builder.bookmarksModule,
                NetworkingModule_DownloadDataOkHttpClientFactory.create(
                    builder.networkingModule, contextProvider, kaLoggerFactoryProvider, userAgentProvider),
                DownloadsModule_DownloadableResourceReconciliationFactory.create(
                    builder.downloadsModule,
                    allContentDatabaseProvider,
                    apiBaseUrlProvider,
                    DownloadsModule_DownloadReconciliationFactory.create(
                        builder.downloadsModule,
                        DownloadsModule_DownloadReconciliationFactoryFactory.create(
                            builder.downloadsModule, kaLoggerFactoryProvider),
                        bookmarkDownloadDatabaseProvider,
                        videoBookmarkDownloadDatabaseProvider,
                        downloadsDirectoryProvider)),
                apiBaseUrlProvider,
                bookmarkDatabaseProvider,
                videoBookmarkDownloadDatabaseProvider,
                BookmarksModule_DownloadToBookmarkDatabaseFactory.create(
                    builder.bookmarksModule, bookmarkDatabaseProvider),
                downloadsDirectoryProvider,
                bookmarksSchedulerProvider,
                kaLoggerFactoryProvider));

    // The recently-worked-on database is scoped but created inline, so only this manager holds it.
    this.recentlyWorkedOnManagerProvider =
        ScopedProvider.create(
            RecentlyWorkedOnModule_RecentlyWorkedOnManagerFactory.create(
                builder.recentlyWorkedOnModule,
                ScopedProvider.create(
                    RecentlyWorkedOnModule_RecentlyWorkedOnDatabaseFactory.create(
                        builder.recentlyWorkedOnModule, contextProvider)),
                observableContentDatabaseProvider,
                kaLoggerFactoryProvider));

    // Unscoped mutator. The exercise controller, the article and video view fragments, the domain
    // subject list fragment and the React Native module receive it.
    this.recentlyWorkedOnItemMutatorProvider =
        RecentlyWorkedOnModule_RecentlyWorkedOnItemMutatorFactory.create(
            builder.recentlyWorkedOnModule, recentlyWorkedOnManagerProvider, userManagerProvider);

    // The React Native modules here have no injected supertype. This one gets the progress
    // manager, an analytics manager and the logger factory.
    this.exerciseModuleMembersInjector =
        ExerciseModule_MembersInjector.create(
            MembersInjectors.noOp(),
            currentProgressManagerProvider,
            analyticsManagerProvider,
            kaLoggerFactoryProvider);

    this.manageCoachesModuleMembersInjector =
        ManageCoachesModule_MembersInjector.create(MembersInjectors.noOp(), analyticsManagerProvider);

    this.profileModuleMembersInjector =
        ProfileModule_MembersInjector.create(
            MembersInjectors.noOp(),
            apiClientManagerProvider,
            userManagerProvider,
            currentEffectiveLocaleProvider,
            analyticsManagerProvider,
            kaLoggerFactoryProvider);

    // Gets the scoped bookmark manager, so injecting it needs the whole bookmark and download
    // chain behind that manager, including the content database.
    this.reactNativeBookmarksModuleMembersInjector =
        ReactNativeBookmarksModule_MembersInjector.create(
            MembersInjectors.noOp(),
            bookmarkManagerProvider,
            currentEffectiveLocaleProvider,
            internalPreferencesProvider);

    this.reactNativeProgressModuleMembersInjector =
        ReactNativeProgressModule_MembersInjector.create(
            MembersInjectors.noOp(), currentProgressManagerProvider);

    this.reactNativeRecentlyWorkedOnModuleMembersInjector =
        ReactNativeRecentlyWorkedOnModule_MembersInjector.create(
            MembersInjectors.noOp(), recentlyWorkedOnItemMutatorProvider, kaLoggerFactoryProvider);

    // SearchModule and SearchFragment both use the unscoped searcher provider, so each injection
    // gets its own searcher over the shared databases.
    this.searchModuleMembersInjector =
        SearchModule_MembersInjector.create(
            MembersInjectors.noOp(), contentSearcherProvider, bookmarkManagerProvider);

    this.trueTimeModuleMembersInjector =
        TrueTimeModule_MembersInjector.create(MembersInjectors.noOp(), kaLoggerFactoryProvider);

    this.videoProgressModuleMembersInjector =
        VideoProgressModule_MembersInjector.create(
            MembersInjectors.noOp(), currentProgressManagerProvider);
  }

  /**
   * Fourth part: the native screens of older versions, which no route opens. It reads the data
   * managers that initialize2 assigns.
   */
  @SuppressWarnings("unchecked")
  private void initialize3(final Builder builder) {

    // Scoped: one Picasso, and one image cache, per component.
    this.picassoProvider =
        ScopedProvider.create(
            ApplicationModule_PicassoFactory.create(
                builder.applicationModule,
                contextProvider,
                ScopedProvider.create(
                    NetworkingModule_ImageOkHttpClientFactory.create(
                        builder.networkingModule,
                        contextProvider,
                        kaLoggerFactoryProvider,
                        NetworkingModule_ThumbnailInterceptorsFactory.create(
                            builder.networkingModule,
                            ScopedProvider.create(
                                NetworkingModule_ThumbnailUrlCacheFactory.create(
                                    builder.networkingModule, contextProvider, kaLoggerFactoryProvider))),
                        userAgentProvider))));

    // Unscoped adapter over the scoped current progress manager. Only ArticleViewActivity takes
    // it.
    this.userProgressManagerProvider =
        UserModule_ProgressManagerFactory.create(builder.userModule, currentProgressManagerProvider);

    // Unscoped. It is built over the scoped bookmark manager and the observable content database,
    // both assigned in initialize2.
    this.bookmarkedContentManagerProvider =
        BookmarksModule_BookmarkedContentManagerFactory.create(
            builder.bookmarksModule,
            bookmarkManagerProvider,
            observableContentDatabaseProvider,
            kaLoggerFactoryProvider);

    // Six inputs, all assigned earlier. It is unscoped, so each fragment injection gets its own
    // bundle over shared managers.
    this.bookmarkingHelperResourcesProvider =
        BookmarksModule_BookmarkingHelperResourcesFactory.create(
            builder.bookmarksModule,
            bookmarkManagerProvider,
            observableContentDatabaseProvider,
            userManagerProvider,
            kaLoggerFactoryProvider,
            internalPreferencesProvider,
            analyticsManagerProvider);

    // Scoped over the same content database that the observable content database wraps.
    this.observableFeaturedContentDatabaseProvider =
        ScopedProvider.create(
            ContentModule_ObservableFeaturedContentDatabaseFactory.create(
                builder.contentModule, allContentDatabaseProvider));

    this.availableFeaturedContentObservableDatabaseProvider =
        ContentModule_AvailableFeaturedContentObservableDatabaseFactory.create(
            builder.contentModule,
            observableFeaturedContentDatabaseProvider,
            observableContentDatabaseProvider);

    // Scoped: one monitor asks the server for the zero-rating status.
    this.zeroRatingStatusObserverProvider =
        ApplicationModule_ZeroRatingStatusObserverFactory.create(
            builder.applicationModule,
            ScopedProvider.create(
                ApplicationModule_ZeroRatingStatusMonitorFactory.create(
                    builder.applicationModule,
                    ApiModule_ContentApiFactory.create(builder.apiModule, apiClientProvider),
                    connectivityMonitorProvider,
                    internalPreferencesProvider,
                    kaLoggerFactoryProvider)));

    // Builds its own inline content API over the shared API client provider, then adds the
    // effective locale.
    this.localeContentApiProvider =
        ApiModule_LocaleContentApiFactory.create(
            builder.apiModule,
            ApiModule_ContentApiFactory.create(builder.apiModule, apiClientProvider),
            currentEffectiveLocaleProvider);

    // Scoped: the React side and the screens share one transmitter.
    this.reactNativeDataTransmitterProvider =
        ScopedProvider.create(
            ApplicationModule_ReactNativeDataTransmitterFactory.create(builder.applicationModule));

    this.inputMethodManagerProvider =
        ApplicationModule_InputMethodManagerFactory.create(builder.applicationModule, contextProvider);

    // The connector resources and the connector itself both take the default HTTP client, so all
    // three parts share one scoped client.
    this.khanAcademyOAuthConnectorProvider =
        NetworkingModule_KhanAcademyOAuthConnectorFactory.create(
            builder.networkingModule,
            NetworkingModule_OauthConnectorResourcesFactory.create(
                builder.networkingModule,
                NetworkingModule_OauthConnectorUrlsFactory.create(
                    builder.networkingModule, apiBaseUrlProvider, currentEffectiveLocaleProvider),
                defaultOkHttpClientProvider,
                oauthConsumerValuesProvider),
            defaultOkHttpClientProvider);

    this.storageUsageProvider = StorageUsage_Factory.create(contextProvider);

    // The fragments below pass this as their supertype injector, so it is assigned first.
    this.abstractBaseFragmentMembersInjector =
        AbstractBaseFragment_MembersInjector.create(
            MembersInjectors.<RxFragment>noOp(), internalPreferencesProvider);

    // The widest injector here: the base fragment part, then 18 providers. Picasso, the bookmark
    // manager and the React instance manager are scoped, so the first such injection may build
    // each of them.
    this.domainSubjectListFragmentMembersInjector =
        DomainSubjectListFragment_MembersInjector.create(
            abstractBaseFragmentMembersInjector,
            observableContentDatabaseProvider,
            availableFeaturedContentObservableDatabaseProvider,
            recentlyWorkedOnItemMutatorProvider,
            recentlyWorkedOnManagerProvider,
            currentProgressManagerProvider,
            userManagerProvider,
            connectivityMonitorProvider,
            internalPreferencesProvider,
            analyticsManagerProvider,
            bookmarkManagerProvider,
            navigationStrategyProvider,
            deviceInfoProvider,
            picassoProvider,
            currentEffectiveLocaleProvider,
            userAgentProvider,
            reactNativeDataTransmitterProvider,
            reactInstanceManagerProvider,
            kaLoggerFactoryProvider);

    // No supertype part: ExploreMenuHelper receives only the user manager, Picasso and the logger
    // factory.
    this.exploreMenuHelperMembersInjector =
        ExploreMenuHelper_MembersInjector.create(
            userManagerProvider, picassoProvider, kaLoggerFactoryProvider);

    this.menuFragmentMembersInjector =
        MenuFragment_MembersInjector.create(
            abstractBaseFragmentMembersInjector,
            userManagerProvider,
            internalPreferencesProvider,
            picassoProvider);

    this.topicFragmentMembersInjector =
        TopicFragment_MembersInjector.create(
            abstractBaseFragmentMembersInjector,
            observableContentDatabaseProvider,
            connectivityMonitorProvider,
            bookmarkManagerProvider,
            currentProgressManagerProvider,
            picassoProvider);

    this.topicListFragmentMembersInjector =
        TopicListFragment_MembersInjector.create(
            abstractBaseFragmentMembersInjector,
            observableContentDatabaseProvider,
            analyticsManagerProvider,
            bookmarkManagerProvider,
            connectivityMonitorProvider,
            picassoProvider);

    this.fullSubjectContentFragmentMembersInjector =
        FullSubjectContentFragment_MembersInjector.create(
            abstractBaseFragmentMembersInjector,
            observableContentDatabaseProvider,
            bookmarkManagerProvider,
            internalPreferencesProvider,
            currentProgressManagerProvider,
            analyticsManagerProvider,
            connectivityMonitorProvider,
            picassoProvider,
            bookmarkingHelperResourcesProvider);

    // Ten providers over the base fragment part. The searcher, input method manager and analytics
    // manager are unscoped, so each injection gets new ones.
    this.searchFragmentMembersInjector =
        SearchFragment_MembersInjector.create(
            abstractBaseFragmentMembersInjector,
            contentSearcherProvider,
            currentProgressManagerProvider,
            internalPreferencesProvider,
            inputMethodManagerProvider,
            observableContentDatabaseProvider,
            analyticsManagerProvider,
            bookmarkManagerProvider,
            connectivityMonitorProvider,
            currentEffectiveLocaleProvider,
            kaLoggerFactoryProvider);

    // The bookmarks and your-list fragments take the same six providers in the same order, over
    // the base fragment part.
    this.bookmarksFragmentMembersInjector =
        BookmarksFragment_MembersInjector.create(
            abstractBaseFragmentMembersInjector,
            bookmarkedContentManagerProvider,
            bookmarkManagerProvider,
            internalPreferencesProvider,
            analyticsManagerProvider,
            connectivityMonitorProvider,
            currentProgressManagerProvider);

    this.yourListFragmentMembersInjector =
        YourListFragment_MembersInjector.create(
            abstractBaseFragmentMembersInjector,
            bookmarkedContentManagerProvider,
            bookmarkManagerProvider,
            internalPreferencesProvider,
            analyticsManagerProvider,
            connectivityMonitorProvider,
            currentProgressManagerProvider);

    // Eleven providers. The unscoped callback manager gives each injection its own. The scoped
    // login manager and GoogleApiClientWrapper factory are the ones the log-in manager also holds.
    this.loginFragmentMembersInjector =
        LoginFragment_MembersInjector.create(
            abstractBaseFragmentMembersInjector,
            inputMethodManagerProvider,
            internalPreferencesProvider,
            callbackManagerProvider,
            loginManagerProvider,
            apiClientManagerProvider,
            userManagerProvider,
            khanAcademyOAuthConnectorProvider,
            zeroRatingStatusObserverProvider,
            navigationStrategyProvider,
            googleApiClientWrapperFactoryProvider,
            kaLoggerFactoryProvider);

    this.profileFragmentMembersInjector =
        ProfileFragment_MembersInjector.create(
            abstractBaseFragmentMembersInjector,
            userManagerProvider,
            currentEffectiveLocaleProvider,
            apiClientManagerProvider,
            connectivityMonitorProvider,
            picassoProvider,
            analyticsManagerProvider,
            internalPreferencesProvider,
            kaLoggerFactoryProvider);

    this.profileActivityMembersInjector =
        ProfileActivity_MembersInjector.create(
            abstractBaseReactNativeActivityMembersInjector,
            currentEffectiveLocaleProvider,
            userAgentProvider,
            reactInstanceManagerProvider);

    // Uses the plain base activity part. Its progress input is the unscoped UserProgressManager
    // adapter rather than the current progress manager itself.
    this.articleViewActivityMembersInjector =
        ArticleViewActivity_MembersInjector.create(
            abstractBaseActivityMembersInjector,
            observableContentDatabaseProvider,
            userProgressManagerProvider,
            localeContentApiProvider,
            webViewConfiguratorProvider,
            internalPreferencesProvider,
            analyticsManagerProvider,
            picassoProvider,
            kaLoggerFactoryProvider);

    // ViewController has no injected members of its own.
    this.articleViewControllerMembersInjector =
        ArticleViewController_MembersInjector.create(
            MembersInjectors.noOp(),
            currentEffectiveLocaleProvider,
            currentProgressManagerProvider,
            localeContentApiProvider,
            webViewConfiguratorProvider,
            analyticsManagerProvider,
            navigationStrategyProvider,
            picassoProvider,
            zeroRatingStatusObserverProvider,
            kaLoggerFactoryProvider);

    // Ten providers over the base fragment part. It differs from the controller's set by taking
    // the observable content database and the mutator instead of the locale.
    this.articleViewFragmentMembersInjector =
        ArticleViewFragment_MembersInjector.create(
            abstractBaseFragmentMembersInjector,
            observableContentDatabaseProvider,
            currentProgressManagerProvider,
            localeContentApiProvider,
            webViewConfiguratorProvider,
            analyticsManagerProvider,
            navigationStrategyProvider,
            picassoProvider,
            recentlyWorkedOnItemMutatorProvider,
            zeroRatingStatusObserverProvider,
            kaLoggerFactoryProvider);

    this.featuredContentFragmentMembersInjector =
        FeaturedContentFragment_MembersInjector.create(
            abstractBaseFragmentMembersInjector, observableContentDatabaseProvider, picassoProvider);

    this.betaToggleActivityMembersInjector =
        BetaToggleActivity_MembersInjector.create(
            abstractBaseActivityMembersInjector,
            deviceInfoProvider,
            internalPreferencesProvider,
            kaLoggerFactoryProvider);

    // The only consumer of StorageUsage, alongside the preferences, the user manager, the
    // zero-rating observable and the locale.
    this.settingsActivityMembersInjector =
        SettingsActivity_MembersInjector.create(
            abstractBaseActivityMembersInjector,
            storageUsageProvider,
            internalPreferencesProvider,
            userManagerProvider,
            zeroRatingStatusObserverProvider,
            currentEffectiveLocaleProvider);

    this.reactNativeProfileViewControllerMembersInjector =
        ReactNativeProfileViewController_MembersInjector.create(
            MembersInjectors.noOp(),
            apiClientManagerProvider,
            userManagerProvider,
            currentEffectiveLocaleProvider,
            internalPreferencesProvider,
            kaLoggerFactoryProvider);

    this.reactNativeTopicViewControllerMembersInjector =
        ReactNativeTopicViewController_MembersInjector.create(
            MembersInjectors.noOp(),
            analyticsManagerProvider,
            observableContentDatabaseProvider,
            bookmarkManagerProvider,
            currentProgressManagerProvider,
            currentEffectiveLocaleProvider);

    this.streamingSubjectViewControllerMembersInjector =
        StreamingSubjectViewController_MembersInjector.create(
            MembersInjectors.noOp(), analyticsManagerProvider);

    this.streamingTopicViewControllerMembersInjector =
        StreamingTopicViewController_MembersInjector.create(
            MembersInjectors.noOp(),
            analyticsManagerProvider,
            currentEffectiveLocaleProvider,
            internalPreferencesProvider);
  }

  /**
   * The older native video and exercise screens. Reads providers assigned by the earlier
   * initialize methods, so it runs last.
   */
  private void initializeVideosAndExercises(final Builder builder) {

    // Scoped video client with no cookie manager input, unlike the default client.
    this.videoOkHttpClientProvider =
        ScopedProvider.create(
            NetworkingModule_VideoOkHttpClientFactory.create(
                builder.networkingModule, contextProvider, kaLoggerFactoryProvider, userAgentProvider));

    this.accessibilityManagerProvider =
        ApplicationModule_AccessibilityManagerFactory.create(
            builder.applicationModule, contextProvider);

    // Like the fragment bookmarking resources, but with the bookmarked content manager added:
    // seven inputs against six.
    this.bookmarkingActivityHelperResourcesProvider =
        BookmarksModule_BookmarkingActivityHelperResourcesFactory.create(
            builder.bookmarksModule,
            bookmarkManagerProvider,
            bookmarkedContentManagerProvider,
            observableContentDatabaseProvider,
            userManagerProvider,
            kaLoggerFactoryProvider,
            internalPreferencesProvider,
            analyticsManagerProvider);

    // Unscoped observable from the scoped API client manager. Both exercise controllers take it.
    this.userContentApiObservableProvider =
        ApiModule_UserContentApiObservableFactory.create(
            builder.apiModule, apiClientManagerProvider);

    this.sendFeedbackApiProvider =
        ApiModule_SendFeedbackApiFactory.create(builder.apiModule, apiClientProvider);

    this.perseusConfigProvider =
        ExercisesModule_PerseusConfigFactory.create(builder.exercisesModule);

    // One configurator, so the engine files are copied once per process.
    this.myScriptConfiguratorProvider =
        ScopedProvider.create(
            ExercisesModule_MyScriptConfiguratorFactory.create(
                builder.exercisesModule, contextProvider, kaLoggerFactoryProvider));

    // No supertype part: VideoController receives ten providers directly, among them the dedicated
    // video client.
    this.videoControllerMembersInjector =
        VideoController_MembersInjector.create(
            observableContentDatabaseProvider,
            currentProgressManagerProvider,
            bookmarkManagerProvider,
            userAgentProvider,
            internalPreferencesProvider,
            analyticsManagerProvider,
            connectivityMonitorProvider,
            videoOkHttpClientProvider,
            localeContentApiProvider,
            kaLoggerFactoryProvider);

    // Nine providers, including the accessibility manager, which no other injector takes.
    this.videoDetailViewControllerMembersInjector =
        VideoDetailViewController_MembersInjector.create(
            observableContentDatabaseProvider,
            currentProgressManagerProvider,
            localeContentApiProvider,
            bookmarkManagerProvider,
            analyticsManagerProvider,
            connectivityMonitorProvider,
            navigationStrategyProvider,
            accessibilityManagerProvider,
            kaLoggerFactoryProvider);

    // Uses the helper resources bundle rather than the activity one, over the base fragment part.
    this.videoViewFragmentMembersInjector =
        VideoViewFragment_MembersInjector.create(
            abstractBaseFragmentMembersInjector,
            observableContentDatabaseProvider,
            bookmarkingHelperResourcesProvider,
            analyticsManagerProvider,
            recentlyWorkedOnItemMutatorProvider,
            internalPreferencesProvider,
            kaLoggerFactoryProvider);

    this.videoSubtitlesFragmentMembersInjector =
        VideoSubtitlesFragment_MembersInjector.create(
            abstractBaseFragmentMembersInjector,
            localeContentApiProvider,
            bookmarkManagerProvider,
            kaLoggerFactoryProvider);

    // Uses the activity bookmarking resources, whose only consumer it is, over the base activity
    // part.
    this.videoViewActivityMembersInjector =
        VideoViewActivity_MembersInjector.create(
            abstractBaseActivityMembersInjector,
            observableContentDatabaseProvider,
            bookmarkingActivityHelperResourcesProvider,
            analyticsManagerProvider,
            kaLoggerFactoryProvider);

    // Sixteen providers with a no-op supertype part. TopicQuizViewController below takes eleven of
    // them in the same relative order, leaving out the web view configurator, Picasso,
    // preferences, the mutator and the progress manager.
    this.exerciseViewControllerMembersInjector =
        ExerciseViewController_MembersInjector.create(
            MembersInjectors.noOp(),
            deviceInfoProvider,
            currentEffectiveLocaleProvider,
            observableContentDatabaseProvider,
            analyticsManagerProvider,
            userContentApiObservableProvider,
            webViewConfiguratorProvider,
            picassoProvider,
            userManagerProvider,
            apiBaseUrlProvider,
            oauthConsumerValuesProvider,
            perseusConfigProvider,
            kaLoggerFactoryProvider,
            internalPreferencesProvider,
            recentlyWorkedOnItemMutatorProvider,
            currentProgressManagerProvider,
            sendFeedbackApiProvider);

    this.topicQuizViewControllerMembersInjector =
        TopicQuizViewController_MembersInjector.create(
            MembersInjectors.noOp(),
            deviceInfoProvider,
            currentEffectiveLocaleProvider,
            observableContentDatabaseProvider,
            analyticsManagerProvider,
            userContentApiObservableProvider,
            userManagerProvider,
            apiBaseUrlProvider,
            oauthConsumerValuesProvider,
            perseusConfigProvider,
            kaLoggerFactoryProvider,
            sendFeedbackApiProvider);

    // Gets the one scoped configurator, so every input widget is given the same
    // MyScriptConfigurator.
    this.myScriptInputWidgetMembersInjector =
        MyScriptInputWidget_MembersInjector.create(
            MembersInjectors.noOp(), myScriptConfiguratorProvider);
  }

  /**
   * Each inject method hands its argument to the injector stored for that type. Members are taken
   * from the providers at call time, so the first injection that needs a scoped value builds it.
   */
  @Override
  public void inject(VideoController videoController) {
    videoControllerMembersInjector.injectMembers(videoController);
  }

  @Override
  public void inject(VideoDetailViewController videoDetailViewController) {
    videoDetailViewControllerMembersInjector.injectMembers(videoDetailViewController);
  }

  @Override
  public void inject(VideoViewFragment videoViewFragment) {
    videoViewFragmentMembersInjector.injectMembers(videoViewFragment);
  }

  @Override
  public void inject(VideoSubtitlesFragment videoSubtitlesFragment) {
    videoSubtitlesFragmentMembersInjector.injectMembers(videoSubtitlesFragment);
  }

  @Override
  public void inject(VideoViewActivity videoViewActivity) {
    videoViewActivityMembersInjector.injectMembers(videoViewActivity);
  }

  @Override
  public void inject(ExerciseViewController exerciseViewController) {
    exerciseViewControllerMembersInjector.injectMembers(exerciseViewController);
  }

  @Override
  public void inject(TopicQuizViewController topicQuizViewController) {
    topicQuizViewControllerMembersInjector.injectMembers(topicQuizViewController);
  }

  @Override
  public void inject(MyScriptInputWidget myScriptInputWidget) {
    myScriptInputWidgetMembersInjector.injectMembers(myScriptInputWidget);
  }

  @Override
  public void inject(AnalyticsModule analyticsModule) {
    analyticsModuleMembersInjector.injectMembers(analyticsModule);
  }

  /**
   * Called for the org.alrilix Application. It sets six members over a no-op supertype part.
   */
  @Override
  public void inject(Application application) {
    applicationMembersInjector.injectMembers(application);
  }

  @Override
  public void inject(ReactNativeArticleViewController reactNativeArticleViewController) {
    reactNativeArticleViewControllerMembersInjector.injectMembers(reactNativeArticleViewController);
  }

  @Override
  public void inject(AssignmentsViewController assignmentsViewController) {
    assignmentsViewControllerMembersInjector.injectMembers(assignmentsViewController);
  }

  /**
   * Sets the base activity members first, then the deep link subject and the logger factory.
   */
  @Override
  public void inject(DeepLinkActivity deepLinkActivity) {
    deepLinkActivityMembersInjector.injectMembers(deepLinkActivity);
  }

  @Override
  public void inject(AssignmentNotificationActivity assignmentNotificationActivity) {
    assignmentNotificationActivityMembersInjector.injectMembers(assignmentNotificationActivity);
  }

  @Override
  public void inject(ReactNativeHomeViewController reactNativeHomeViewController) {
    reactNativeHomeViewControllerMembersInjector.injectMembers(reactNativeHomeViewController);
  }

  @Override
  public void inject(ReactNativeExerciseViewController reactNativeExerciseViewController) {
    reactNativeExerciseViewControllerMembersInjector.injectMembers(reactNativeExerciseViewController);
  }

  @Override
  public void inject(ReactNativeTopicQuizViewController reactNativeTopicQuizViewController) {
    reactNativeTopicQuizViewControllerMembersInjector.injectMembers(reactNativeTopicQuizViewController);
  }

  @Override
  public void inject(ReactNativeTopicUnitTestViewController reactNativeTopicUnitTestViewController) {
    reactNativeTopicUnitTestViewControllerMembersInjector.injectMembers(
        reactNativeTopicUnitTestViewController);
  }

  @Override
  public void inject(ReactNativeCourseChallengeViewController reactNativeCourseChallengeViewController) {
    reactNativeCourseChallengeViewControllerMembersInjector.injectMembers(
        reactNativeCourseChallengeViewController);
  }

  @Override
  public void inject(MasteryChallengeViewController masteryChallengeViewController) {
    masteryChallengeViewControllerMembersInjector.injectMembers(masteryChallengeViewController);
  }

  @Override
  public void inject(ForgotPasswordActivity forgotPasswordActivity) {
    forgotPasswordActivityMembersInjector.injectMembers(forgotPasswordActivity);
  }

  @Override
  public void inject(KhanPackage khanPackage) {
    khanPackageMembersInjector.injectMembers(khanPackage);
  }

  /**
   * Runs the base activity injector, since the license injector is that same object.
   */
  @Override
  public void inject(LicenseActivity licenseActivity) {
    licenseActivityMembersInjector.injectMembers(licenseActivity);
  }

  /**
   * Applies all twelve providers of the three-level activity chain.
   */
  @Override
  public void inject(MainActivity mainActivity) {
    mainActivityMembersInjector.injectMembers(mainActivity);
  }

  @Override
  public void inject(NavigationModule navigationModule) {
    navigationModuleMembersInjector.injectMembers(navigationModule);
  }

  @Override
  public void inject(AppUpdateActivity appUpdateActivity) {
    appUpdateActivityMembersInjector.injectMembers(appUpdateActivity);
  }

  @Override
  public void inject(WelcomeActivity welcomeActivity) {
    welcomeActivityMembersInjector.injectMembers(welcomeActivity);
  }

  @Override
  public void inject(PreloadModule preloadModule) {
    preloadModuleMembersInjector.injectMembers(preloadModule);
  }

  @Override
  public void inject(LanguageModule languageModule) {
    languageModuleMembersInjector.injectMembers(languageModule);
  }

  @Override
  public void inject(LogInModule logInModule) {
    logInModuleMembersInjector.injectMembers(logInModule);
  }

  /**
   * Nothing to inject: the no-op injector leaves the SignUpModule as it is.
   */
  @Override
  public void inject(SignUpModule signUpModule) {
    MembersInjectors.<Object>noOp().injectMembers(signUpModule);
  }

  @Override
  public void inject(CoursesPickerActivity coursesPickerActivity) {
    coursesPickerActivityMembersInjector.injectMembers(coursesPickerActivity);
  }

  @Override
  public void inject(LanguageMenuActivity languageMenuActivity) {
    languageMenuActivityMembersInjector.injectMembers(languageMenuActivity);
  }

  @Override
  public void inject(ReactNativeTopicListViewController reactNativeTopicListViewController) {
    reactNativeTopicListViewControllerMembersInjector.injectMembers(reactNativeTopicListViewController);
  }

  @Override
  public void inject(TopicViewController topicViewController) {
    topicViewControllerMembersInjector.injectMembers(topicViewController);
  }

  @Override
  public void inject(ReactNativeUserModule reactNativeUserModule) {
    reactNativeUserModuleMembersInjector.injectMembers(reactNativeUserModule);
  }

  @Override
  public void inject(GandalfModule gandalfModule) {
    gandalfModuleMembersInjector.injectMembers(gandalfModule);
  }

  /**
   * Same no-op handling as SignUpModule; the VideoViewController is left unchanged.
   */
  @Override
  public void inject(VideoViewController videoViewController) {
    MembersInjectors.<Object>noOp().injectMembers(videoViewController);
  }

  @Override
  public void inject(BookmarksActivity bookmarksActivity) {
    bookmarksActivityMembersInjector.injectMembers(bookmarksActivity);
  }

  /**
   * No-op: the AssignmentsModule receives no members.
   */
  @Override
  public void inject(AssignmentsModule assignmentsModule) {
    MembersInjectors.<Object>noOp().injectMembers(assignmentsModule);
  }

  /**
   * No-op: the DomainViewController receives no members.
   */
  @Override
  public void inject(
      DomainViewController domainViewController) {
    MembersInjectors.<Object>noOp().injectMembers(domainViewController);
  }

  @Override
  public void inject(AppleLoginActivity appleLoginActivity) {
    appleLoginActivityMembersInjector.injectMembers(appleLoginActivity);
  }

  @Override
  public void inject(LoginInProgressActivity loginInProgressActivity) {
    loginInProgressActivityMembersInjector.injectMembers(loginInProgressActivity);
  }

  @Override
  public void inject(LocaleChangedReceiver localeChangedReceiver) {
    localeChangedReceiverMembersInjector.injectMembers(localeChangedReceiver);
  }

  /**
   * Sets only the preferences and the push notification subject on the container.
   */
  @Override
  public void inject(KAFirebaseInstanceIdService.DependencyContainer dependencyContainer) {
    dependencyContainerMembersInjector.injectMembers(dependencyContainer);
  }

  @Override
  public void inject(ExerciseModule exerciseModule) {
    exerciseModuleMembersInjector.injectMembers(exerciseModule);
  }

  @Override
  public void inject(ManageCoachesModule manageCoachesModule) {
    manageCoachesModuleMembersInjector.injectMembers(manageCoachesModule);
  }

  @Override
  public void inject(ProfileModule profileModule) {
    profileModuleMembersInjector.injectMembers(profileModule);
  }

  @Override
  public void inject(ReactNativeBookmarksModule reactNativeBookmarksModule) {
    reactNativeBookmarksModuleMembersInjector.injectMembers(reactNativeBookmarksModule);
  }

  @Override
  public void inject(ReactNativeProgressModule reactNativeProgressModule) {
    reactNativeProgressModuleMembersInjector.injectMembers(reactNativeProgressModule);
  }

  @Override
  public void inject(ReactNativeRecentlyWorkedOnModule reactNativeRecentlyWorkedOnModule) {
    reactNativeRecentlyWorkedOnModuleMembersInjector.injectMembers(reactNativeRecentlyWorkedOnModule);
  }

  @Override
  public void inject(SearchModule searchModule) {
    searchModuleMembersInjector.injectMembers(searchModule);
  }

  @Override
  public void inject(TrueTimeModule trueTimeModule) {
    trueTimeModuleMembersInjector.injectMembers(trueTimeModule);
  }

  @Override
  public void inject(VideoProgressModule videoProgressModule) {
    videoProgressModuleMembersInjector.injectMembers(videoProgressModule);
  }

  @Override
  public void inject(ContentDatabaseUpdateJobService contentDatabaseUpdateJobService) {
    contentDatabaseUpdateJobServiceMembersInjector.injectMembers(contentDatabaseUpdateJobService);
  }

  @Override
  public void inject(ContentDatabaseUpdateService contentDatabaseUpdateService) {
    contentDatabaseUpdateServiceMembersInjector.injectMembers(contentDatabaseUpdateService);
  }

  /**
   * Sets the members of the content update service part first through the chained injector, then
   * the service's own members.
   */
  @Override
  public void inject(
      WifiOnlyContentDatabaseUpdateService wifiOnlyContentDatabaseUpdateService) {
    wifiOnlyContentDatabaseUpdateServiceMembersInjector.injectMembers(
        wifiOnlyContentDatabaseUpdateService);
  }

  @Override
  public void inject(UserProgressSyncService userProgressSyncService) {
    userProgressSyncServiceMembersInjector.injectMembers(userProgressSyncService);
  }

  @Override
  public void inject(DomainSubjectListFragment domainSubjectListFragment) {
    domainSubjectListFragmentMembersInjector.injectMembers(domainSubjectListFragment);
  }

  @Override
  public void inject(ExploreMenuHelper exploreMenuHelper) {
    exploreMenuHelperMembersInjector.injectMembers(exploreMenuHelper);
  }

  @Override
  public void inject(MenuFragment menuFragment) {
    menuFragmentMembersInjector.injectMembers(menuFragment);
  }

  @Override
  public void inject(TopicFragment topicFragment) {
    topicFragmentMembersInjector.injectMembers(topicFragment);
  }

  @Override
  public void inject(TopicListFragment topicListFragment) {
    topicListFragmentMembersInjector.injectMembers(topicListFragment);
  }

  @Override
  public void inject(FullSubjectContentFragment fullSubjectContentFragment) {
    fullSubjectContentFragmentMembersInjector.injectMembers(fullSubjectContentFragment);
  }

  @Override
  public void inject(SearchFragment searchFragment) {
    searchFragmentMembersInjector.injectMembers(searchFragment);
  }

  @Override
  public void inject(BookmarksFragment bookmarksFragment) {
    bookmarksFragmentMembersInjector.injectMembers(bookmarksFragment);
  }

  @Override
  public void inject(YourListFragment yourListFragment) {
    yourListFragmentMembersInjector.injectMembers(yourListFragment);
  }

  @Override
  public void inject(LoginFragment loginFragment) {
    loginFragmentMembersInjector.injectMembers(loginFragment);
  }

  @Override
  public void inject(ProfileFragment profileFragment) {
    profileFragmentMembersInjector.injectMembers(profileFragment);
  }

  @Override
  public void inject(ProfileActivity profileActivity) {
    profileActivityMembersInjector.injectMembers(profileActivity);
  }

  @Override
  public void inject(ArticleViewActivity articleViewActivity) {
    articleViewActivityMembersInjector.injectMembers(articleViewActivity);
  }

  @Override
  public void inject(ArticleViewController articleViewController) {
    articleViewControllerMembersInjector.injectMembers(articleViewController);
  }

  @Override
  public void inject(ArticleViewFragment articleViewFragment) {
    articleViewFragmentMembersInjector.injectMembers(articleViewFragment);
  }

  @Override
  public void inject(FeaturedContentFragment featuredContentFragment) {
    featuredContentFragmentMembersInjector.injectMembers(featuredContentFragment);
  }

  @Override
  public void inject(BetaToggleActivity betaToggleActivity) {
    betaToggleActivityMembersInjector.injectMembers(betaToggleActivity);
  }

  @Override
  public void inject(SettingsActivity settingsActivity) {
    settingsActivityMembersInjector.injectMembers(settingsActivity);
  }

  @Override
  public void inject(ReactNativeProfileViewController reactNativeProfileViewController) {
    reactNativeProfileViewControllerMembersInjector.injectMembers(reactNativeProfileViewController);
  }

  @Override
  public void inject(ReactNativeTopicViewController reactNativeTopicViewController) {
    reactNativeTopicViewControllerMembersInjector.injectMembers(reactNativeTopicViewController);
  }

  @Override
  public void inject(StreamingSubjectViewController streamingSubjectViewController) {
    streamingSubjectViewControllerMembersInjector.injectMembers(streamingSubjectViewController);
  }

  @Override
  public void inject(StreamingTopicViewController streamingTopicViewController) {
    streamingTopicViewControllerMembersInjector.injectMembers(streamingTopicViewController);
  }

  /**
   * Scoped: the first call builds Picasso with its image HTTP client, thumbnail interceptors and
   * thumbnail URL cache, and later calls return that instance.
   */
  @Override
  public Picasso getPicasso() {
    return picassoProvider.get();
  }

  /**
   * Unscoped: each call runs the tracking module again, so callers should not expect the same
   * AnalyticsManager twice.
   */
  @Override
  public AnalyticsManager createAnalyticsManager() {
    return analyticsManagerProvider.get();
  }

  /**
   * Unscoped: each call returns a new VersionManager with a new change handler.
   */
  @Override
  public VersionManager createVersionManager() {
    return versionManagerProvider.get();
  }

  /**
   * Unscoped: each call returns a new LocaleManager with a new change handler.
   */
  @Override
  public LocaleManager createLocaleManager() {
    return localeManagerProvider.get();
  }

  /**
   * Scoped: every call returns the same monitor.
   */
  @Override
  public UserMonitor createUserMonitor() {
    return userSessionMonitorProvider.get();
  }

  /**
   * Scoped: later calls, and the common dependencies, reuse the first result.
   */
  @Override
  public ApplicationDependenciesModule.InitialApplicationDependencies initializeInitialDependencies() {
    return initialDependenciesProvider.get();
  }

  /**
   * Scoped. For example, calling initializeInitialDependencies and then this method builds the
   * initial bundle once, then the common bundle over it, then the release bundle. A second call
   * returns the cached release bundle.
   */
  @Override
  public ApplicationDependenciesModule.ReleaseApplicationDependencies initializeReleaseDependencies() {
    return releaseDependenciesProvider.get();
  }

  /**
   * Collects module instances for build(). Only applicationModule is supplied from outside; the
   * other eleven are created in build() when they are still null.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;

    private UserModule userModule;

    private ApplicationDependenciesModule applicationDependenciesModule;

    private NetworkingModule networkingModule;

    private TrackingModule trackingModule;

    private org.alrilix.android.dependencies.modules.LogInModule logInModule;

    private ApiModule apiModule;

    private BookmarksModule bookmarksModule;

    private ContentModule contentModule;

    private DownloadsModule downloadsModule;

    private RecentlyWorkedOnModule recentlyWorkedOnModule;

    private ExercisesModule exercisesModule;

    /**
     * Private, so a Builder can be obtained only through DaggerApplicationComponent.builder().
     */
    private Builder() {}

    /**
     * Fills in defaults, checks the one required module and then constructs the component. With
     * only applicationModule set, eleven modules are created here. If it is unset, the user module
     * is still created before the IllegalStateException, and a later build() after setting it
     * reuses that user module.
     */
    public ApplicationComponent build() {
      if (userModule == null) {
        this.userModule = new UserModule();
      }
      // Required: unlike every other module, it is never created here.
      if (applicationModule == null) {
        throw new IllegalStateException("applicationModule must be set");
      }
      if (applicationDependenciesModule == null) {
        this.applicationDependenciesModule = new ApplicationDependenciesModule();
      }
      if (networkingModule == null) {
        this.networkingModule = new NetworkingModule();
      }
      if (trackingModule == null) {
        this.trackingModule = new TrackingModule();
      }
      if (logInModule == null) {
        this.logInModule = new org.alrilix.android.dependencies.modules.LogInModule();
      }
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (bookmarksModule == null) {
        this.bookmarksModule = new BookmarksModule();
      }
      if (contentModule == null) {
        this.contentModule = new ContentModule();
      }
      if (downloadsModule == null) {
        this.downloadsModule = new DownloadsModule();
      }
      if (recentlyWorkedOnModule == null) {
        this.recentlyWorkedOnModule = new RecentlyWorkedOnModule();
      }
      if (exercisesModule == null) {
        this.exercisesModule = new ExercisesModule();
      }
      // The builder's module fields stay set. A second build() therefore yields another component
      // over the same module objects, with its own scoped instances.
      return new DaggerApplicationComponent(this);
    }

    /**
     * Rejects null at the call, so build() never sees a null that was set on purpose.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      if (applicationModule == null) {
        throw new NullPointerException("applicationModule");
      }
      this.applicationModule = applicationModule;
      return this;
    }
  }
}
