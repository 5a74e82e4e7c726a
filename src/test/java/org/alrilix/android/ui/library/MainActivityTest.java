/*
 * Tests MainActivity's navigation: tab selection, topics and content opened over a tab, back
 * handling, links without a host and the React component for each MainActivityScreen value.
 * Screens open through intents, given at creation or through onNewIntent or controller.newIntent.
 * visibleScreen reads the single ReactRootView in the main screen container. PATH supplies the
 * domain, course, unit and lesson ids that content screens receive as properties.
 * everyScreenOpensItsComponent walks the screen enum in declaration order against a parallel array
 * of module names, so the two must keep the same order and length.
 */
package org.alrilix.android.ui.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;

import org.alrilix.android.R;
import org.alrilix.android.ui.ContentItemIntents;
import org.alrilix.android.ui.DeepLinkActivity;
import org.alrilix.android.ui.MainActivityScreen;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.ContentItemKind;
import org.alrilix.core.topictree.identifiers.TopicIdentifier;
import org.alrilix.core.topictree.models.TopicPath;
import org.alrilix.core.tracking.models.ConversionExtras.Referrer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * A topic path whose root is the domain math, followed by three topic ids in order: algebra,
     * equations and linear.
     */
    private static final TopicPath PATH = TopicPath.of(
            Optional.of(TopicIdentifier.create("math")),
            ImmutableList.of(
                    TopicIdentifier.create("algebra"),
                    TopicIdentifier.create("equations"),
                    TopicIdentifier.create("linear")));

    @Test
    public void startsOnHomeAndSwitchesTabs() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("ExploreViewController", visibleScreen(activity).getJSModuleName());
        // Home is the selected tab right after setup.
        assertTrue(activity.findViewById(R.id.tab_bar_button_home).isSelected());

        activity.findViewById(R.id.tab_bar_button_search).performClick();
        assertEquals("SearchViewController", visibleScreen(activity).getJSModuleName());
        assertTrue(activity.findViewById(R.id.tab_bar_button_search).isSelected());

        // A topic opens on top of the active tab; selecting that tab again returns to its root.
        activity.onNewIntent(MainActivity.createOpenTopicIntent(activity, PATH, false));
        assertEquals("TopicViewController", visibleScreen(activity).getJSModuleName());
        activity.findViewById(R.id.tab_bar_button_search).performClick();
        assertEquals("SearchViewController", visibleScreen(activity).getJSModuleName());

        activity.findViewById(R.id.tab_bar_button_bookmarks).performClick();
        // Bookmarks opens as a tab inside MainActivity.
        assertEquals("BookmarksViewController", visibleScreen(activity).getJSModuleName());

        // Back leaves the bookmarks tab for the tab shown before it.
        activity.onBackPressed();
        assertEquals("SearchViewController", visibleScreen(activity).getJSModuleName());
    }

    @Test
    public void videoIntentOpensVideoScreenAndBackReturnsHome() {
        Context context = RuntimeEnvironment.getApplication();
        // Builds the intent for video v1 inside PATH with the SEARCH referrer.
        Intent intent = ContentItemIntents.createFromId(
                context,
                "Solving equations",
                "Linear equations",
                ContentItemIdentifier.create(ContentItemKind.VIDEO, "v1"),
                PATH,
                Referrer.SEARCH);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();

        ReactRootView screen = visibleScreen(activity);
        assertEquals("VideoViewController", screen.getJSModuleName());
        Bundle props = screen.getAppProperties();
        assertEquals("v1", props.getString("videoId"));
        // PATH's topic ids map from the end. The last one, linear, is the lesson, then equations
        // is the unit and algebra the course, and the domain comes from the optional root.
        assertEquals("linear", props.getString("lessonId"));
        assertEquals("equations", props.getString("unitId"));
        assertEquals("algebra", props.getString("courseId"));
        assertEquals("math", props.getString("domainId"));
        assertEquals("Solving equations", props.getString("translatedTitle"));
        assertEquals(PATH.toSerializedString(), props.getString("topicPathLocationInformation"));
        // The SEARCH referrer arrives as the string search.
        assertEquals("search", props.getString("navigationContext"));

        // The video was opened over Home, so one back shows Explore and a second back finishes the
        // activity.
        activity.onBackPressed();
        assertEquals("ExploreViewController", visibleScreen(activity).getJSModuleName());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLinkWithoutHostIsHandedToTheDeepLinkScreen() {
        // khan:math has no host, so MainActivity hands it to DeepLinkActivity with the same data.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("khan:math"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeepLinkActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(link.getData(), next.getData());
    }

    @Test
    public void everyScreenOpensItsComponent() {
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        String[] expected = {
                "ExploreViewController", "SubjectViewController", "TopicViewController",
                "DomainViewController", "ArticleViewController", "ExerciseViewController",
                "VideoViewController", "QuizViewController", "UnitTestViewController",
                "CourseChallengeViewController", "MasteryChallengeViewController",
                "SearchViewController", "BookmarksViewController", "WelcomeViewController",
                "LogInViewController", "SignUp", "Settings", "AddCoachesViewController",
                "ManageCoachesViewController", "LanguageViewController",
                "DebugSettingsViewController", "DownloadSettingsViewController",
                "CoursesPickerViewController", "CoursesPickerSelectCoursesViewController",
                "AssignmentsViewController", "MyClassesViewController",
                "ClassDetailsViewController", "FixtureDemosViewController",
                "WonderblocksViewController", "WonderblocksCellsViewController",
                "HomeDemoViewController", "StorybookViewController"};
        MainActivityScreen[] screens = MainActivityScreen.values();
        // Checked before the loop, so adding a screen without its expected name fails here instead
        // of at a mismatched index.
        assertEquals(expected.length, screens.length);

        for (int i = 0; i < screens.length; i++) {
            // Every intent goes to the same activity instance, and only the newest screen is
            // checked.
            controller.newIntent(intentFor(activity, screens[i]));
            // The screen name is the failure message, which shows which value opened the wrong
            // component.
            assertEquals(screens[i].name(), expected[i], visibleScreen(activity).getJSModuleName());
        }
    }

    private static Intent intentFor(Context context, MainActivityScreen screen) {
        switch (screen) {
            case ARTICLE:
            case EXERCISE:
            case VIDEO:
                // These three screen names are also ContentItemKind constants, so valueOf maps
                // ARTICLE, EXERCISE and VIDEO directly. A content case with no matching kind would
                // throw IllegalArgumentException here.
                ContentItemKind kind = ContentItemKind.valueOf(screen.name());
                return ContentItemIntents.createFromId(context, "Title", "Parent",
                        ContentItemIdentifier.create(kind, "c1"), PATH, Referrer.EXPLORE);
            default:
                // Every other screen gets the same generic extras, so screens that read a topic
                // path, titles or a position key have them.
                return MainActivity.createOpenScreenIntent(context, screen)
                        .putExtra("topicPath", PATH.toSerializedString())
                        .putExtra("translatedTitle", "Title")
                        .putExtra("parentTitle", "Parent")
                        .putExtra("positionKey", "p1");
        }
    }

    static ReactRootView visibleScreen(MainActivity activity) {
        ViewGroup container = activity.findViewById(R.id.main_screen_container);
        // Exactly one child is expected, and the cast fails if it is not a ReactRootView.
        assertEquals(1, container.getChildCount());
        return (ReactRootView) container.getChildAt(0);
    }
}
