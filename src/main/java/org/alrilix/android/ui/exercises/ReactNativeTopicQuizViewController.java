/*
 * Builds the launch props for a React Native quiz screen from the intent bundle and opens the
 * screen, hiding the activity's navigation chrome while attached. The constructor injects
 * dependencies, decodes the quiz, copies its ids, title and optional assignment key into a string
 * map, adds an exercise web view URI, and launches module "QuizViewController".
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
import org.alrilix.android.ui.TopicQuizIntents;
import org.alrilix.android.ui.library.MainActivity;
import org.alrilix.android.ui.screen.ViewController;
import org.alrilix.core.topictree.models.TopicQuiz;
import org.alrilix.core.tracking.models.ConversionExtras;

public class ReactNativeTopicQuizViewController extends AbstractBaseReactNativeViewController {

  @Inject WebViewConfigurator mWebViewConfigurator;

  private final NavigationChromeHost mNavigationChromeHost;

  public ReactNativeTopicQuizViewController(
      MainActivity mainActivity,
      ViewController.OnFinishHandler onFinishHandler,
      ApplicationComponent applicationComponent,
      Bundle intentParameters,
      ConversionExtras.Referrer referrer) {
    super(mainActivity, onFinishHandler, MainActivityScreen.TOPIC_QUIZ);

    // Injection must come first because mWebViewConfigurator is read further down in this
    // constructor and would still be null otherwise.
    applicationComponent.inject(this);

    // MainActivity is assigned straight to the chrome host field, so it must implement
    // NavigationChromeHost.
    mNavigationChromeHost = mainActivity;
    TopicQuiz topicQuiz = TopicQuizIntents.resolveIntent(intentParameters);

    WritableMap props = Arguments.createMap();
    props.putString("positionKey", topicQuiz.positionKey());
    props.putString("courseId", topicQuiz.topicPath().getSubjectId().topicId());
    props.putString("unitId", topicQuiz.topicPath().getTopicId().topicId());
    // The topic path must carry a domain id, since get() on an absent value throws and the screen
    // never opens.
    props.putString("domainId", topicQuiz.topicPath().getDomainId().get().topicId());
    props.putString("translatedTitle", topicQuiz.translatedTitle());
    props.putString(
        "topicPathLocationInformation", topicQuiz.topicPath().toSerializedString());
    // The key is only put when present, so unassigned quizzes get a map with no assignmentKey
    // entry rather than a null one.
    if (topicQuiz.assignmentKey().isPresent()) {
      props.putString("assignmentKey", topicQuiz.assignmentKey().get());
    }

    props.putString("webViewUri", mWebViewConfigurator.getTemplateUriWithParams(
        mainActivity,
        "exercise-view.html",
        "react-native",
        Optional.absent()).toString());

    openReactView("QuizViewController", referrer, props);
  }

  @Override
  public void onAttach() {
    super.onAttach();
    // Hiding runs after super.onAttach() and restoring runs before super.onDetach(), so the chrome
    // change sits inside the base class's attached span.
    mNavigationChromeHost.requestHideChrome();
  }

  @Override
  public void onDetach() {
    mNavigationChromeHost.requestRestoreChrome();
    super.onDetach();
  }
}
