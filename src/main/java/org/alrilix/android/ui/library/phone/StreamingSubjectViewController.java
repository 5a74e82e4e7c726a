/*
 * Opens the subject screen as a React Native view. The constructor fills in the injected analytics
 * manager and records a topic-view conversion for the subject at topic level. It then starts the
 * React application registered under the controller's name, with props built from the subject id,
 * referrer and topic path. The order matters because the analytics manager is null until
 * appComponent.inject runs.
 */
package org.alrilix.android.ui.library.phone;

import android.os.Bundle;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;

import java.util.List;

import javax.inject.Inject;

import org.alrilix.android.dependencies.components.ApplicationComponent;
import org.alrilix.android.ui.AbstractBaseReactNativeViewController;
import org.alrilix.android.ui.MainActivityScreen;
import org.alrilix.android.ui.library.MainActivity;
import org.alrilix.android.ui.screen.ViewController;
import org.alrilix.core.topictree.identifiers.TopicIdentifier;
import org.alrilix.core.topictree.models.TopicTreeHierarchyLevel;
import org.alrilix.core.tracking.AnalyticsManager;
import org.alrilix.core.tracking.models.ConversionExtras;
import org.alrilix.core.tracking.models.ConversionId;
import org.alrilix.core.util.ConversionUtils;

/**
 * Subject view controller with a streaming UI rendered by React Native.
 */
public final class StreamingSubjectViewController extends AbstractBaseReactNativeViewController {
  @Inject AnalyticsManager mAnalyticsManager;

  public StreamingSubjectViewController(
      MainActivity mainActivity,
      ViewController.OnFinishHandler onFinishListener,
      ApplicationComponent appComponent,
      TopicIdentifier topicIdentifier,
      List<String> topicPath,
      ConversionExtras.Referrer referrer) {
    super(mainActivity, onFinishListener, MainActivityScreen.SUBJECT);
    appComponent.inject(this);

    mAnalyticsManager.markConversion(
        ConversionId.TOPIC_VIEW,
        ConversionUtils.extrasForTopicViewConversion(
            topicIdentifier, TopicTreeHierarchyLevel.TOPIC, referrer));

    ((ReactRootView) mView).startReactApplication(
        mReactInstanceManager,
        "StreamingSubjectViewController",
        buildRNbundle(topicIdentifier, topicPath, referrer));
  }

  /**
   * Builds the initial props for the React root. navigationContext comes from the referrer's name
   * and subjectId from the identifier. topicPathIds is an array in the list's order, and an empty
   * path gives an empty array. The map is then converted to a Bundle.
   */
  private Bundle buildRNbundle(
      TopicIdentifier topicIdentifier,
      List<String> topicPath,
      ConversionExtras.Referrer referrer) {
    WritableMap props = new WritableNativeMap();
    props.putString("navigationContext", referrer.name);
    props.putString("subjectId", topicIdentifier.topicId());
    WritableArray topicIds = new WritableNativeArray();
    for (String topicId : topicPath) {
      topicIds.pushString(topicId);
    }
    props.putArray("topicPathIds", topicIds);
    return Arguments.toBundle(props);
  }
}
