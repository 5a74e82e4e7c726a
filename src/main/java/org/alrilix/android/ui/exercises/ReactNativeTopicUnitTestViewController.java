/*
 * Opens the React Native unit test screen. The constructor injects dependencies, decodes a unit
 * test from the intent bundle, and builds a prop map of its domain, course and unit ids, title,
 * serialized path and optional assignment key. It adds the exercise web view template URI and
 * launches module "UnitTestViewController". While attached, the activity's navigation chrome is
 * hidden, and it is restored on detach.
 */
package org.alrilix.android.ui.exercises;

import android.os.Bundle;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.google.common.base.Optional;

import javax.inject.Inject;

import org.alrilix.android.dependencies.components.ApplicationComponent;
import org.alrilix.android.net.WebViewConfigurator;
import org.alrilix.android.ui.AbstractBaseReactNativeViewController;
import org.alrilix.android.ui.MainActivityScreen;
import org.alrilix.android.ui.NavigationChromeHost;
import org.alrilix.android.ui.TopicUnitTestIntents;
import org.alrilix.android.ui.library.MainActivity;
import org.alrilix.android.ui.screen.ViewController;
import org.alrilix.core.topictree.models.TopicUnitTest;
import org.alrilix.core.tracking.models.ConversionExtras;

public class ReactNativeTopicUnitTestViewController extends AbstractBaseReactNativeViewController {

  @Inject WebViewConfigurator mWebViewConfigurator;

  private final NavigationChromeHost mNavigationChromeHost;

  public ReactNativeTopicUnitTestViewController(
      MainActivity mainActivity,
      ViewController.OnFinishHandler onFinishHandler,
      ApplicationComponent applicationComponent,
      Bundle intentParamters,
      ConversionExtras.Referrer referrer) {
    super(mainActivity, onFinishHandler, MainActivityScreen.TOPIC_UNIT_TEST);

    // This must precede the webViewUri step, which reads the injected mWebViewConfigurator.
    applicationComponent.inject(this);

    mNavigationChromeHost = mainActivity;
    TopicUnitTest topicUnitTest = TopicUnitTestIntents.resolveIntent(intentParamters);

    WritableMap props = Arguments.createMap();
    // Unlike the quiz props, no positionKey is sent, and the domain id is required because get()
    // throws when the path has none.
    props.putString("domainId", topicUnitTest.topicPath().getDomainId().get().topicId());
    props.putString("courseId", topicUnitTest.topicPath().getSubjectId().topicId());
    props.putString("unitId", topicUnitTest.topicPath().getTopicId().topicId());
    props.putString("translatedTitle", topicUnitTest.translatedTitle());
    props.putString("topicPathLocationInformation", topicUnitTest.topicPath().toSerializedString());
    if (topicUnitTest.assignmentKey().isPresent()) {
      props.putString("assignmentKey", topicUnitTest.assignmentKey().get());
    }

    // The URI is built from the activity, the "exercise-view.html" template and the "react-native"
    // parameter with no extra Optional value. It is then stored as a string because putString
    // takes strings.
    props.putString("webViewUri", mWebViewConfigurator.getTemplateUriWithParams(
        mainActivity,
        "exercise-view.html",
        "react-native",
        Optional.absent()).toString());

    openReactView("UnitTestViewController", referrer, props);
  }

  @Override
  public void onAttach() {
    super.onAttach();
    mNavigationChromeHost.requestHideChrome();
  }

  @Override
  public void onDetach() {
    mNavigationChromeHost.requestRestoreChrome();
    super.onDetach();
  }
}
