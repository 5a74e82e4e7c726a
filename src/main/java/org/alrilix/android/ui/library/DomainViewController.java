/*
 * Opens the React Native domain screen. After injecting dependencies, the constructor puts the
 * domain's topic id, its translated title and the parent course title into a prop map, then
 * launches module "DomainViewController" with the caller's referrer.
 */
package org.alrilix.android.ui.library;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

import org.alrilix.android.dependencies.components.ApplicationComponent;
import org.alrilix.android.ui.AbstractBaseReactNativeViewController;
import org.alrilix.android.ui.MainActivityScreen;
import org.alrilix.android.ui.screen.ViewController;
import org.alrilix.core.topictree.identifiers.TopicIdentifier;
import org.alrilix.core.tracking.models.ConversionExtras;

public class DomainViewController extends AbstractBaseReactNativeViewController {

  public DomainViewController(
      MainActivity mainActivity,
      ViewController.OnFinishHandler onFinishHandler,
      ApplicationComponent applicationComponent,
      TopicIdentifier domainTopicIdentifier,
      String translatedDomainTitle,
      String translatedCourseTitle,
      ConversionExtras.Referrer referrer) {
    super(mainActivity, onFinishHandler, MainActivityScreen.DOMAIN);

    applicationComponent.inject(this);

    WritableMap props = Arguments.createMap();
    props.putString("domainId", domainTopicIdentifier.topicId());
    props.putString("translatedTitle", translatedDomainTitle);
    // "parentTitle" carries the course title, so callers must pass the course's translated title
    // as well as the domain's.
    props.putString("parentTitle", translatedCourseTitle);

    openReactView("DomainViewController", referrer, props);
  }
}
