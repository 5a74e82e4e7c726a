/*
 * Hosts the app's screens as tabs, each with its own ScreenStack run by a TabController, and turns
 * intents into screens. The static factories build intents carrying a MainActivityScreen plus an
 * optional serialized topic path, titles, referrer and redirect flag; onCreate and openIntent read
 * them back, switch tabs when the screen is some tab's default screen and otherwise stack the
 * screen on the active tab. The controller calls back through ScreenBuilder and StackFactory to
 * create stacks, screens and root tags, and createViewController maps each screen to its view
 * controller. Back presses go to React Native first, then to the tab controller, then to the
 * activity.
 */
package org.alrilix.android.ui.library;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.ReactInstanceManager;
import com.google.common.base.Optional;

import java.util.Locale;

import org.alrilix.android.Application;
import org.alrilix.android.R;
import org.alrilix.android.dependencies.components.ApplicationComponent;
import org.alrilix.android.net.UserAgent;
import org.alrilix.android.reactnative.RNBackPressedProvider;
import org.alrilix.android.ui.AbstractBaseReactNativeActivity;
import org.alrilix.android.ui.DeepLinkActivity;
import org.alrilix.android.ui.MainActivityScreen;
import org.alrilix.android.ui.NavigationChromeHost;
import org.alrilix.android.ui.NavigationStrategy;
import org.alrilix.android.ui.NavigationTabBarView;
import org.alrilix.android.ui.NavigationTabBarView.Tab;
import org.alrilix.android.ui.TabController;
import org.alrilix.android.ui.articles.ReactNativeArticleViewController;
import org.alrilix.android.ui.assignments.AssignmentsViewController;
import org.alrilix.android.ui.bookmarks.BookmarksViewController;
import org.alrilix.android.ui.coursespicker.CoursesPickerSelectCoursesViewController;
import org.alrilix.android.ui.coursespicker.CoursesPickerSelectGradeViewController;
import org.alrilix.android.ui.exercises.MasteryChallengeViewController;
import org.alrilix.android.ui.exercises.ReactNativeCourseChallengeViewController;
import org.alrilix.android.ui.exercises.ReactNativeExerciseViewController;
import org.alrilix.android.ui.exercises.ReactNativeTopicQuizViewController;
import org.alrilix.android.ui.exercises.ReactNativeTopicUnitTestViewController;
import org.alrilix.android.ui.library.phone.ReactNativeTopicListViewController;
import org.alrilix.android.ui.library.phone.TopicViewController;
import org.alrilix.android.ui.profile.LogInViewController;
import org.alrilix.android.ui.profile.SignUpViewController;
import org.alrilix.android.ui.profile.WelcomeViewController;
import org.alrilix.android.ui.screen.ScreenStack;
import org.alrilix.android.ui.screen.ViewController;
import org.alrilix.android.ui.search.ReactNativeSearchViewController;
import org.alrilix.android.ui.settings.AddCoachesViewController;
import org.alrilix.android.ui.settings.ClassDetailsViewController;
import org.alrilix.android.ui.settings.DebugSettingsViewController;
import org.alrilix.android.ui.settings.DownloadSettingsViewController;
import org.alrilix.android.ui.settings.LanguageViewController;
import org.alrilix.android.ui.settings.ManageCoachesViewController;
import org.alrilix.android.ui.settings.MyClassesViewController;
import org.alrilix.android.ui.settings.SettingsViewController;
import org.alrilix.android.ui.storybook.StorybookViewController;
import org.alrilix.android.ui.videos.VideoViewController;
import org.alrilix.android.ui.wonderblocks.WonderblocksCellsViewController;
import org.alrilix.android.ui.wonderblocks.WonderblocksViewController;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.prefs.InternalPreferences;
import org.alrilix.core.topictree.models.TopicPath;
import org.alrilix.core.topictree.models.TopicTreeHierarchyLevel;
import org.alrilix.core.tracking.AnalyticsManager;
import org.alrilix.core.tracking.models.ConversionExtras.Referrer;
import org.alrilix.core.tracking.models.ConversionId;
import org.alrilix.core.user.UserManager;

/**
 * The app's tabbed shell. Each tab keeps its own stack of screens. An intent's "screen" extra
 * names the screen to open and its other extras carry that screen's values; tab screens switch
 * tabs, other screens open on top of the active tab.
 */
public class MainActivity extends AbstractBaseReactNativeActivity implements
        NavigationChromeHost,
        RNBackPressedProvider,
        NavigationTabBarView.TabSelectionListener,
        ScreenStack.ScreenBuilder,
        TabController.StackFactory<Tab> {

    /**
     * A screen that resets itself, e.g. scrolls back to its top, when its tab is selected again.
     */
    public interface ResettingScreen {
        void reset();
    }

    /**
     * Extra keys shared by the intent factories and createViewController; EXTRA_SCREEN holds a
     * serializable MainActivityScreen.
     */
    private static final String EXTRA_SCREEN = "screen";
    private static final String EXTRA_TOPIC_PATH = "topicPath";
    private static final String EXTRA_TRANSLATED_TITLE = "translatedTitle";
    private static final String EXTRA_PARENT_TITLE = "parentTitle";
    private static final String EXTRA_REFERRER = "referrer";
    private static final String EXTRA_IS_REDIRECT = "isRedirect";
    /**
     * Key of the saved tab controller bundle; whether onCreate finds it decides between restoring
     * the tabs and starting fresh.
     */
    private static final String TAB_CONTROLLER_STATE = "tabController";

    /**
     * Filled by applicationComponent.inject in injectDependencies; onCreate reads the navigation
     * strategy, analytics manager, logger factory and user manager, so they must be set before it
     * runs.
     */
    Locale mCurrentEffectiveLocale;
    KALogger.Factory mLoggerFactory;
    InternalPreferences mInternalPreferences;
    NavigationStrategy mNavigationStrategy;
    UserManager mUserManager;
    AnalyticsManager mAnalyticsManager;
    UserAgent mUserAgent;
    ReactInstanceManager mReactInstanceManager;

    /**
     * Set in onCreate; the container is shared by every tab's ScreenStack, and the tab bar is the
     * only chrome hidden or shown.
     */
    private ViewGroup mScreenContainer;
    private NavigationTabBarView mNavigationTabBar;
    private TabController mTabController;

    /**
     * Every factory ends here, so each intent targets this activity and names a screen; an intent
     * without that extra is read as HOME by getScreen.
     */
    public static Intent createOpenScreenIntent(Context context, MainActivityScreen screen) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(EXTRA_SCREEN, screen);
        return intent;
    }

    public static Intent createOpenHomeIntent(Context context) {
        return createOpenScreenIntent(context, MainActivityScreen.HOME);
    }

    public static Intent createOpenSearchIntent(Context context) {
        return createOpenScreenIntent(context, MainActivityScreen.SEARCH);
    }

    public static Intent createOpenBookmarksIntent(Context context) {
        return createOpenScreenIntent(context, MainActivityScreen.BOOKMARKS);
    }

    /**
     * The bookmarks tab replaced the "your list" screen.
     */
    public static Intent createOpenYourListIntent(Context context) {
        return createOpenBookmarksIntent(context);
    }

    public static Intent createOpenAssignmentsIntent(Context context) {
        return createOpenScreenIntent(context, MainActivityScreen.ASSIGNMENTS);
    }

    public static Intent createMyClassesIntent(Context context) {
        return createOpenScreenIntent(context, MainActivityScreen.MY_CLASSES);
    }

    public static Intent createOpenAddCoachesIntent(Context context) {
        return createOpenScreenIntent(context, MainActivityScreen.ADD_COACHES);
    }

    public static Intent createWonderblocksIntent(Context context) {
        return createOpenScreenIntent(context, MainActivityScreen.WONDERBLOCKS);
    }

    /**
     * Short form with null titles; null title extras come back as null from getString in
     * createViewController.
     */
    public static Intent createOpenDomainIntent(
            Context context, TopicPath topicPath, Referrer referrer) {
        return createOpenDomainIntent(context, topicPath, null, null, referrer);
    }

    public static Intent createOpenDomainIntent(
            Context context,
            TopicPath topicPath,
            String translatedTitle,
            String parentTitle,
            Referrer referrer) {
        // The referrer travels as a serializable extra and is read back in createViewController.
        return createTopicPathIntent(
                context, MainActivityScreen.DOMAIN, topicPath, translatedTitle, parentTitle, false)
                .putExtra(EXTRA_REFERRER, referrer);
    }

    public static Intent createOpenSubjectIntent(
            Context context, TopicPath topicPath, Referrer referrer) {
        return createOpenSubjectIntent(context, topicPath, null, null, referrer);
    }

    public static Intent createOpenSubjectIntent(
            Context context,
            TopicPath topicPath,
            String translatedTitle,
            String parentTitle,
            Referrer referrer) {
        return createTopicPathIntent(
                context, MainActivityScreen.SUBJECT, topicPath, translatedTitle, parentTitle, false)
                .putExtra(EXTRA_REFERRER, referrer);
    }

    /**
     * @param isRedirect true when the topic replaces the active screen instead of opening on top
     *     of it.
     */
    public static Intent createOpenTopicIntent(
            Context context, TopicPath topicPath, boolean isRedirect) {
        // No referrer extra is added here, so the created screen falls back to Referrer.EXPLORE.
        return createTopicPathIntent(
                context, MainActivityScreen.TOPIC, topicPath, null, null, isRedirect);
    }

    public static Intent createOpenTopicIntent(
            Context context, TopicPath topicPath, boolean isRedirect, Referrer referrer) {
        return createOpenTopicIntent(context, topicPath, isRedirect)
                .putExtra(EXTRA_REFERRER, referrer);
    }

    public static Intent createOpenTopicIntent(
            Context context,
            TopicPath topicPath,
            String translatedTitle,
            String parentTitle,
            boolean isRedirect,
            Referrer referrer) {
        return createTopicPathIntent(
                context,
                MainActivityScreen.TOPIC,
                topicPath,
                translatedTitle,
                parentTitle,
                isRedirect)
                .putExtra(EXTRA_REFERRER, referrer);
    }

    /**
     * The topic path is written as its serialized string and parsed back by getTopicPath; the
     * redirect flag is always written, false for domain and subject intents.
     */
    private static Intent createTopicPathIntent(
            Context context,
            MainActivityScreen screen,
            TopicPath topicPath,
            String translatedTitle,
            String parentTitle,
            boolean isRedirect) {
        return createOpenScreenIntent(context, screen)
                .putExtra(EXTRA_TOPIC_PATH, topicPath.toSerializedString())
                .putExtra(EXTRA_TRANSLATED_TITLE, translatedTitle)
                .putExtra(EXTRA_PARENT_TITLE, parentTitle)
                .putExtra(EXTRA_IS_REDIRECT, isRedirect);
    }

    @Override
    protected void injectDependencies(ApplicationComponent applicationComponent) {
        applicationComponent.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Phone layouts are locked to portrait before the content view is set.
        if (mNavigationStrategy == NavigationStrategy.PHONE) {
            forcePortrait();
        }
        setContentView(R.layout.main_activity);
        mScreenContainer = findViewById(R.id.main_screen_container);
        mNavigationTabBar = findViewById(R.id.navigation_tab_bar);

        Intent intent = getIntent();
        // A saved tab bundle means the activity is being recreated, so the stacks are restored and
        // the launch intent is not replayed; the app start conversion is marked only on a fresh
        // start.
        if (savedInstanceState != null && savedInstanceState.containsKey(TAB_CONTROLLER_STATE)) {
            mTabController = TabController.restore(
                    this, mLoggerFactory, savedInstanceState.getBundle(TAB_CONTROLLER_STATE));
        } else {
            mAnalyticsManager.markConversion(ConversionId.APP_START);
            Optional<Tab> tab = getTab(getScreen(intent));
            // A tab screen without a data URI becomes the starting tab directly; e.g. a bookmarks
            // intent starts on the tab whose default screen is BOOKMARKS, with that intent as its
            // root screen.
            if (tab.isPresent() && intent.getData() == null) {
                mTabController = TabController.createNew(this, mLoggerFactory, tab.get(), intent);
            } else {
                // Other screens open on top of the home tab, so Back leads there. A screen can
                // only be stacked once the views are attached.
                mTabController = TabController.createNew(
                        this, mLoggerFactory, Tab.HOME, createOpenHomeIntent(this));
                mScreenContainer.post(() -> openIntent(intent));
            }
        }
        // The tab bar follows the controller's active tab and reports taps back through
        // onTabSelected.
        mNavigationTabBar.bind(mTabController.getActiveTabObservable(), this);

        // Another user's screens must not stay on the other tabs.
        bind(mUserManager.getUserTransitions().skip(1))
                .subscribe(transition -> mTabController.resetTabsToDefault());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        openIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under TAB_CONTROLLER_STATE, the key onCreate checks to restore.
        outState.putBundle(TAB_CONTROLLER_STATE, mTabController.onSaveInstanceState());
    }

    private void openIntent(Intent intent) {
        // Intents with a data URI are consumed as a React hot load request or handed to
        // DeepLinkActivity, and never open a screen here themselves.
        if (intent.getData() != null) {
            // Content links are resolved by the deep-link screen.
            if (!processReactHotLoadIntent(intent)) {
                startActivity(new Intent(
                        Intent.ACTION_VIEW, intent.getData(), this, DeepLinkActivity.class));
            }
            return;
        }

        Optional<Tab> tab = getTab(getScreen(intent));
        // Tab screens reactivate their tab if it has a stack, or open the intent as the tab's
        // first screen; then, if the stack has saved screens, it is returned to its root.
        if (tab.isPresent()) {
            if (!mTabController.reactivateTab(tab.get())) {
                mTabController.activateTabAndOpenScreen(tab.get(), intent);
            }
            ScreenStack stack = mTabController.getActiveTabStack();
            if (stack.hasSavedScreens()) {
                stack.returnToRootScreen();
            }
        } else if (intent.getBooleanExtra(EXTRA_IS_REDIRECT, false)) {
            mTabController.replaceScreenOnActiveTab(mTabController.getActiveTab(), intent);
        } else {
            // Any other screen is opened on the currently active tab.
            mTabController.activateTabAndOpenScreen(mTabController.getActiveTab(), intent);
        }
    }

    /**
     * Selecting another tab shows its last screen; selecting the active tab again goes back to its
     * root screen, or resets the root screen if it is already shown.
     */
    @Override
    public void onTabSelected(Tab tab) {
        if (tab != mTabController.getActiveTab()) {
            if (!mTabController.reactivateTab(tab)) {
                // A tab that has no stack yet starts from a fresh intent for its default screen.
                mTabController.activateTabAndOpenScreen(
                        tab, createOpenScreenIntent(this, tab.defaultScreen));
            }
            return;
        }

        // From here the selected tab is already the active one.
        ScreenStack stack = mTabController.getActiveTabStack();
        if (stack.hasSavedScreens()) {
            stack.returnToRootScreen();
        } else if (stack.getActiveScreen().isPresent()) {
            Screen screen = stack.getActiveScreen().get();
            // A screen holds a fragment or a view controller; whichever is present is the object
            // checked for ResettingScreen.
            Object view = screen.fragmentOptional().isPresent()
                    ? screen.fragmentOptional().get()
                    : screen.viewControllerOptional().get();
            if (view instanceof ResettingScreen) {
                ((ResettingScreen) view).reset();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // JS gets the first chance at Back; only when it reports the press unhandled does the
        // fall-through run here.
        if (!reactHandleOnBackPressed()) {
            onReactNativeBackPressedFallThrough();
        }
    }

    /**
     * Called by React Native when JS leaves the back press unhandled.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        onReactNativeBackPressedFallThrough();
    }

    @Override
    public void onReactNativeBackPressedFallThrough() {
        // When the tab controller does not handle the press, the default Activity back handling
        // runs.
        if (!mTabController.handleBackPress(this)) {
            super.onBackPressed();
        }
    }

    @Override
    public void requestHideChrome() {
        // Only the tab bar is hidden; the screen container keeps its place.
        mNavigationTabBar.setVisibility(View.GONE);
    }

    @Override
    public void requestRestoreChrome() {
        mNavigationTabBar.setVisibility(View.VISIBLE);
    }

    public ReactInstanceManager getReactInstanceManager() {
        return mReactInstanceManager;
    }

    @Override
    public ScreenStack createScreenStack(Tab tab) {
        // Delegates with no saved stack state.
        return createScreenStack(tab, null);
    }

    @Override
    public ScreenStack createScreenStack(Tab tab, Bundle stackState) {
        // Every stack shares the one screen container and fragment manager and uses this activity
        // as its ScreenBuilder.
        return new ScreenStack(
                mScreenContainer,
                getFragmentManager(),
                this,
                mLoggerFactory.createForTagClass(ScreenStack.class),
                stackState,
                null);
    }

    /**
     * Only a tab's root screen has a tag, so clearing a stack down to a tag returns to that root.
     */
    @Override
    public Optional<String> getTagForIntent(Intent intent) {
        // A screen that is some tab's default screen is tagged with its rawValue; every other
        // screen gets no tag.
        MainActivityScreen screen = getScreen(intent);
        return getTab(screen).isPresent() ? Optional.of(screen.rawValue) : Optional.absent();
    }

    @Override
    public Screen createScreen(Intent intent) {
        // Every screen built here wraps a view controller from createViewController.
        return Screen.create(createViewController(getScreen(intent), intent.getExtras()));
    }

    private ViewController createViewController(MainActivityScreen screen, Bundle extras) {
        // getExtras returns null when an intent has no extras; an empty bundle lets the lookups
        // below fall back to their defaults.
        if (extras == null) {
            extras = new Bundle();
        }
        ApplicationComponent component =
                ((Application) getApplication()).getApplicationComponent();
        // Finishing any screen pops the active tab; when popScreen reports nothing was popped, the
        // activity itself finishes.
        ViewController.OnFinishHandler onFinish = this::finishActiveScreen;
        // Intents without a referrer extra, such as tab intents, get EXPLORE.
        Referrer referrer = extras.containsKey(EXTRA_REFERRER)
                ? (Referrer) extras.getSerializable(EXTRA_REFERRER)
                : Referrer.EXPLORE;
        String title = extras.getString(EXTRA_TRANSLATED_TITLE);
        String parentTitle = extras.getString(EXTRA_PARENT_TITLE);

        switch (screen) {
            case HOME:
                return new ReactNativeHomeViewController(this, onFinish, component);
            case SEARCH:
                return new ReactNativeSearchViewController(this, onFinish, mCurrentEffectiveLocale);
            case BOOKMARKS:
                return new BookmarksViewController(this, mReactInstanceManager, onFinish);
            // Domain, subject and topic screens need a topic path extra; its domain id Optional is
            // unwrapped with get, which throws when the id is absent.
            case DOMAIN: {
                TopicPath topicPath = getTopicPath(extras);
                return new DomainViewController(this, onFinish, component,
                        topicPath.getDomainId().get(), title, parentTitle, referrer);
            }
            case SUBJECT: {
                TopicPath topicPath = getTopicPath(extras);
                return new ReactNativeTopicListViewController(this, onFinish, component,
                        topicPath.getDomainId().get(), topicPath.getSubjectId(), title,
                        parentTitle, referrer);
            }
            case TOPIC: {
                TopicPath topicPath = getTopicPath(extras);
                // A path that reaches the tutorial level opens that tutorial within its topic;
                // otherwise the whole topic opens.
                if (topicPath.hasIdForLevel(TopicTreeHierarchyLevel.TUTORIAL)) {
                    return TopicViewController.forTutorialInTopic(this, onFinish, component,
                            topicPath.getDomainId().get(), topicPath.getSubjectId(),
                            topicPath.getTopicId(), topicPath.getTutorialId(), title, parentTitle,
                            referrer);
                }
                return TopicViewController.forTopic(this, onFinish, component,
                        topicPath.getDomainId().get(), topicPath.getSubjectId(),
                        topicPath.getTopicId(), title, parentTitle, referrer);
            }
            case ARTICLE:
                // Content and practice screens get the whole extras bundle and read their own keys
                // from it.
                return new ReactNativeArticleViewController(this, onFinish, component, extras);
            case EXERCISE:
                // A missing assignmentKey extra becomes an absent Optional.
                return new ReactNativeExerciseViewController(this, onFinish, component, extras,
                        referrer, Optional.fromNullable(extras.getString("assignmentKey")));
            case VIDEO:
                return new VideoViewController(this, onFinish, component, extras, referrer);
            case TOPIC_QUIZ:
                return new ReactNativeTopicQuizViewController(
                        this, onFinish, component, extras, referrer);
            case TOPIC_UNIT_TEST:
                return new ReactNativeTopicUnitTestViewController(
                        this, onFinish, component, extras, referrer);
            case COURSE_CHALLENGE:
                return new ReactNativeCourseChallengeViewController(
                        this, onFinish, component, extras, referrer);
            case MASTERY_CHALLENGE:
                return new MasteryChallengeViewController(
                        this, onFinish, component, extras, referrer);
            case WELCOME:
                return new WelcomeViewController(this, mReactInstanceManager, onFinish);
            case LOGIN:
                return new LogInViewController(this, onFinish);
            case SIGN_UP:
                return new SignUpViewController(this, onFinish);
            case SETTINGS:
                return new SettingsViewController(this, mReactInstanceManager, onFinish);
            case ADD_COACHES:
                return new AddCoachesViewController(this, onFinish);
            case MANAGE_COACHES:
                return new ManageCoachesViewController(this, onFinish);
            case LANGUAGE:
                // Language and debug screens take the referrer's name string, and the language
                // screen reads displayModal, false when missing.
                return new LanguageViewController(
                        this, onFinish, extras.getBoolean("displayModal"), referrer.name);
            case DEBUG:
                return new DebugSettingsViewController(this, onFinish, referrer.name);
            case DOWNLOAD_SETTINGS:
                return new DownloadSettingsViewController(
                        this, mReactInstanceManager, onFinish, referrer);
            case COURSES_PICKER:
                return new CoursesPickerSelectGradeViewController(
                        this, mReactInstanceManager, onFinish);
            case COURSES_PICKER_SELECT_COURSES:
                return new CoursesPickerSelectCoursesViewController(
                        this, mReactInstanceManager, onFinish);
            case ASSIGNMENTS:
                return new AssignmentsViewController(this, onFinish, component, extras);
            case MY_CLASSES:
                return new MyClassesViewController(this, onFinish);
            case CLASS_DETAILS:
                return new ClassDetailsViewController(this, onFinish, extras);
            case FIXTURE_DEMOS:
                return new FixtureDemosViewController(this, onFinish);
            case WONDERBLOCKS:
                return new WonderblocksViewController(this, onFinish);
            case WONDERBLOCKS_CELLS:
                return new WonderblocksCellsViewController(this, onFinish);
            case HOME_DEMO:
                return new HomeDemoViewController(this, onFinish);
            case STORYBOOK:
                return new StorybookViewController(this, onFinish);
            default:
                // Only reached by a MainActivityScreen value this switch does not list.
                throw new IllegalArgumentException("Unknown screen: " + screen);
        }
    }

    private void finishActiveScreen() {
        // popScreen is given this activity and reports whether a screen was removed.
        if (!mTabController.popScreen(this)) {
            finish();
        }
    }

    private static MainActivityScreen getScreen(Intent intent) {
        MainActivityScreen screen = (MainActivityScreen) intent.getSerializableExtra(EXTRA_SCREEN);
        // A missing screen extra counts as HOME, so a bare intent to this activity is treated as a
        // home request.
        return screen == null ? MainActivityScreen.HOME : screen;
    }

    private static Optional<Tab> getTab(MainActivityScreen screen) {
        // The first tab whose default screen matches wins; absent means the screen is not any
        // tab's root.
        for (Tab tab : Tab.values()) {
            if (tab.defaultScreen == screen) {
                return Optional.of(tab);
            }
        }
        return Optional.absent();
    }

    private static TopicPath getTopicPath(Bundle extras) {
        // Reverses the serialization done in createTopicPathIntent.
        return TopicPath.fromSerializedString(extras.getString(EXTRA_TOPIC_PATH));
    }
}
