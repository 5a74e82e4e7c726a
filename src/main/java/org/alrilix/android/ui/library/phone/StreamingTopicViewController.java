/*
 * Opens a topic screen as a React Native view, optionally deep-linked to one tutorial. The
 * constructor injects its fields, records one topic-view conversion, and then starts the React
 * application named after the controller with props from buildRNbundle. The analytics manager and
 * locale are both null until appComponent.inject runs, so injection must come first.
 */
package org.alrilix.android.ui.library.phone;

import android.os.Bundle;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.google.common.base.Optional;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.alrilix.android.dependencies.components.ApplicationComponent;
import org.alrilix.android.reactnative.ReactNativeUtils;
import org.alrilix.android.ui.AbstractBaseReactNativeViewController;
import org.alrilix.android.ui.MainActivityScreen;
import org.alrilix.android.ui.library.MainActivity;
import org.alrilix.android.ui.screen.ViewController;
import org.alrilix.core.prefs.InternalPreferences;
import org.alrilix.core.topictree.identifiers.TopicIdentifier;
import org.alrilix.core.topictree.models.TopicTreeHierarchyLevel;
import org.alrilix.core.tracking.AnalyticsManager;
import org.alrilix.core.tracking.models.ConversionExtras;
import org.alrilix.core.tracking.models.ConversionId;
import org.alrilix.core.util.ConversionUtils;

/**
 * Topic view controller with a streaming UI rendered by React Native.
 */
public final class StreamingTopicViewController extends AbstractBaseReactNativeViewController {
  @Inject AnalyticsManager mAnalyticsManager;
  @Inject Locale mLocale;
  @Inject InternalPreferences mInternalPreferences;

  public StreamingTopicViewController(
      MainActivity mainActivity,
      ViewController.OnFinishHandler onFinishListener,
      ApplicationComponent appComponent,
      TopicIdentifier subjectIdentifier,
      TopicIdentifier topicIdentifier,
      List<String> topicPath,
      Optional<TopicIdentifier> tutorialIdentifier,
      ConversionExtras.Referrer referrer) {
    super(mainActivity, onFinishListener, MainActivityScreen.TOPIC);
    appComponent.inject(this);

    // With a tutorial, the conversion is logged for the tutorial at TUTORIAL level instead of for
    // the topic. Otherwise the topic is logged at TOPIC level, so each construction records
    // exactly one conversion.
    if (tutorialIdentifier.isPresent()) {
      mAnalyticsManager.markConversion(
          ConversionId.TOPIC_VIEW,
          ConversionUtils.extrasForTopicViewConversion(
              tutorialIdentifier.get(), TopicTreeHierarchyLevel.TUTORIAL, referrer));
    } else {
      mAnalyticsManager.markConversion(
          ConversionId.TOPIC_VIEW,
          ConversionUtils.extrasForTopicViewConversion(
              topicIdentifier, TopicTreeHierarchyLevel.TOPIC, referrer));
    }

    ((ReactRootView) mView).startReactApplication(
        mReactInstanceManager,
        "StreamingTopicViewController",
        buildRNbundle(tutorialIdentifier, subjectIdentifier, topicIdentifier, topicPath, referrer));

  }

  /**
   * Props include the locale converted by ReactNativeUtils.toRNLocale, the referrer's name as
   * navigationContext, and the subject and topic ids. They also include topicPathIds in the list's
   * order, where an empty path gives an empty array.
   */
  private Bundle buildRNbundle(
      Optional<TopicIdentifier> tutorialIdentifier,
      TopicIdentifier subjectIdentifier,
      TopicIdentifier topicIdentifier,
      List<String> topicPath,
      ConversionExtras.Referrer referrer) {
    WritableMap props = new WritableNativeMap();
    props.putString("locale", ReactNativeUtils.toRNLocale(mLocale));
    props.putString("navigationContext", referrer.name);
    // The deep-link key is set only when a tutorial is present; without one the key is absent from
    // the bundle rather than empty.
    if (tutorialIdentifier.isPresent()) {
      props.putString("deepLinkingTutorialID", tutorialIdentifier.get().topicId());
    }
    props.putString("subjectId", subjectIdentifier.topicId());
    props.putString("topicId", topicIdentifier.topicId());
    WritableArray topicIds = new WritableNativeArray();
    for (String topicId : topicPath) {
      topicIds.pushString(topicId);
    }
    props.putArray("topicPathIds", topicIds);
    return Arguments.toBundle(props);
  }
}
