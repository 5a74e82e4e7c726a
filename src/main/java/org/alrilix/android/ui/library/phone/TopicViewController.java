/*
 * Opens the React Native "TopicViewController" screen for a unit within a course and domain. It
 * packs the identifiers and titles into a WritableNativeMap and passes that map with the referrer
 * to openReactView. Both static factories call one private constructor and differ only in whether
 * a tutorial identifier is added for deep linking; forTopic passes Optional.absent(), so the
 * "deepLinkingTutorialID" key is left out. Injection runs inside the constructor, after the
 * superclass constructor and before the map is built.
 */
package org.alrilix.android.ui.library.phone;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.google.common.base.Optional;

import java.util.Locale;

import javax.inject.Inject;

import org.alrilix.android.dependencies.components.ApplicationComponent;
import org.alrilix.android.reactnative.TextModule;
import org.alrilix.android.ui.AbstractBaseReactNativeViewController;
import org.alrilix.android.ui.MainActivityScreen;
import org.alrilix.android.ui.library.MainActivity;
import org.alrilix.android.ui.screen.ViewController;
import org.alrilix.core.topictree.identifiers.TopicIdentifier;
import org.alrilix.core.tracking.AnalyticsManager;
import org.alrilix.core.tracking.models.ConversionExtras;

/**
 * Instances come only from forTopic and forTutorialInTopic, since the constructor is private.
 */
public final class TopicViewController extends AbstractBaseReactNativeViewController {

  /**
   * Filled by inject(this) in the constructor.
   */
  @Inject Locale mCurrentEffectiveLocale;
  @Inject AnalyticsManager mAnalyticsManager;

  /**
   * Opens the unit screen without a tutorial target.
   */
  public static TopicViewController forTopic(
          MainActivity mainActivity,
          ViewController.OnFinishHandler onFinishHandler,
          ApplicationComponent applicationComponent,
          TopicIdentifier domainTopicId, // Topic Identifier for the domain with the given course
          TopicIdentifier courseTopicId,
          TopicIdentifier unitTopicId,
          String translatedTitle,
          String parentTitle,
          ConversionExtras.Referrer referrer) {
    return new TopicViewController(
            mainActivity,
            onFinishHandler,
            applicationComponent,
            domainTopicId,
            courseTopicId,
            unitTopicId,
            Optional.absent(),
            translatedTitle,
            parentTitle,
            referrer);
  }

  /**
   * Same as forTopic, but the screen also receives tutorialTopicId under "deepLinkingTutorialID".
   */
  public static TopicViewController forTutorialInTopic(
          MainActivity mainActivity,
          ViewController.OnFinishHandler onFinishHandler,
          ApplicationComponent applicationComponent,
          TopicIdentifier domainTopicId, // Topic Identifier for the domain with the given course
          TopicIdentifier courseTopicId,
          TopicIdentifier unitTopicId,
          TopicIdentifier tutorialTopicId,
          String translatedTitle,
          String parentTitle,
          ConversionExtras.Referrer referrer) {
    return new TopicViewController(
            mainActivity,
            onFinishHandler,
            applicationComponent,
            domainTopicId,
            courseTopicId,
            unitTopicId,
            Optional.of(tutorialTopicId),
            translatedTitle,
            parentTitle,
            referrer);
  }

  private TopicViewController(
          MainActivity mainActivity,
          ViewController.OnFinishHandler onFinishHandler,
          ApplicationComponent applicationComponent,
          TopicIdentifier domainTopicId,
          TopicIdentifier courseTopicId,
          TopicIdentifier unitTopicId,
          Optional<TopicIdentifier> deepLinkingTutorialTopicIdentifier,
          String translatedTitle,
          String parentTitle,
          ConversionExtras.Referrer referrer) {
    // Registers the screen as MainActivityScreen.TOPIC with the host activity and finish handler;
    // Java requires this super call before any other statement.
    super(mainActivity, onFinishHandler, MainActivityScreen.TOPIC);

    applicationComponent.inject(this);
    WritableMap extraParameters = new WritableNativeMap();

    // Each identifier is reduced to its topicId() string; a null identifier here would throw
    // before openReactView is reached.
    extraParameters.putString("unitId", unitTopicId.topicId());
    extraParameters.putString("courseId", courseTopicId.topicId());
    extraParameters.putString("domainId", domainTopicId.topicId());
    extraParameters.putString("translatedTitle", translatedTitle);
    extraParameters.putString("parentTitle", parentTitle);

    if (deepLinkingTutorialTopicIdentifier.isPresent()) {
      extraParameters.putString(
              "deepLinkingTutorialID",
              deepLinkingTutorialTopicIdentifier.get().topicId());
    }

    // The collapsing header style is only passed on non-tablet layouts.
    if (!mHostActivity.getResources().getBoolean(2130968586) &&
            mReactInstanceManager.getCurrentReactContext() != null) {
      // When no React context exists yet, the style key is omitted and the screen opens without
      // it.
      extraParameters.putMap("collapsingHeaderTitleStyle",
              TextModule.getCollapsingHeaderTitleStyle(translatedTitle,
                      mReactInstanceManager.getCurrentReactContext(), false));
    }

   // The map is sent as it stands at this point, so any parameter must be put before this call.
   openReactView("TopicViewController", referrer, extraParameters);
  }
}
