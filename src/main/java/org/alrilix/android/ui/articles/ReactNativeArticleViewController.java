/*
 * Builds the start-up props for a React Native article screen and opens it. The constructor first
 * injects its own fields, because mWebViewConfigurator is read further down. It then resolves the
 * intent bundle as an article and copies the topic path ids, the article id and both titles into
 * one WritableMap. It adds a web-view template URI to the same map and hands it to openReactView
 * together with the resolved referrer.
 */
package org.alrilix.android.ui.articles;

import android.os.Bundle;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.google.common.base.Optional;

import javax.inject.Inject;

import org.alrilix.android.dependencies.components.ApplicationComponent;
import org.alrilix.android.net.WebViewConfigurator;
import org.alrilix.android.ui.AbstractBaseReactNativeViewController;
import org.alrilix.android.ui.ContentItemIntents;
import org.alrilix.android.ui.MainActivityScreen;
import org.alrilix.android.ui.library.MainActivity;
import org.alrilix.android.ui.screen.ViewController;
import org.alrilix.core.topictree.identifiers.ContentItemKind;

/**
 * This controller is responsible for handling articles loaded, or navigated to
 * within MainActivity.
 */
public class ReactNativeArticleViewController extends
        AbstractBaseReactNativeViewController {

    @Inject WebViewConfigurator mWebViewConfigurator;

    public ReactNativeArticleViewController(
            MainActivity activity,
            ViewController.OnFinishHandler onFinishHandler,
            ApplicationComponent applicationComponent,
            Bundle intentBundle) {

        super(activity, onFinishHandler, MainActivityScreen.ARTICLE);
        // Injection has to come before the props are built, because mWebViewConfigurator stays
        // null until then and the webViewUri entry depends on it.
        applicationComponent.inject(this);

        ContentItemIntents.ResolvedValues resolvedValues =
                ContentItemIntents.resolveIntent(
                        intentBundle, ContentItemKind.ARTICLE);

        WritableMap props = Arguments.createMap();
        // The lesson, unit, course and domain ids all come from the same resolved topic path, read
        // level by level through its typed ids.
        props.putString("lessonId", resolvedValues.topicPath()
                .getTutorialId().topicId());
        props.putString("unitId", resolvedValues.topicPath().getTopicId().topicId());
        props.putString("courseId", resolvedValues.topicPath()
                .getSubjectId().topicId());
        // getDomainId() returns a Guava Optional, and get() throws when the value is absent, so
        // this line only succeeds for topic paths that carry a domain.
        props.putString("domainId", resolvedValues.topicPath()
                .getDomainId().get().topicId());
        // The URI is built from the "article-view.html" template with the "react-native" argument
        // and no optional extra. It is converted to a string because the map only stores primitive
        // values.
        props.putString(
                "webViewUri",
                mWebViewConfigurator.getTemplateUriWithParams(
                        activity,
                        "article-view.html",
                        "react-native",
                        Optional.absent()).toString());

        props.putString("articleId", resolvedValues.identifier().contentId());
        props.putString("translatedTitle", resolvedValues.translatedTitle());
        props.putString("parentTitle", resolvedValues.parentTitle());

        // The resolved referrer goes along with the props, so the screen reports whichever
        // referrer the intent carried rather than a fixed one.
        openReactView("ArticleViewController", resolvedValues.referrer(), props);
    }

}
