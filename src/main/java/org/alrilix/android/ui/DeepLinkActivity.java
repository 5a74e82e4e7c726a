/*
 * A loading spinner shows while onCreate chooses one of four paths. A missing URI opens the home
 * screen. A blocked slug opens in the browser for http or https and otherwise opens home. If the
 * deep link subject already has observers or the React context exists, the link opens at once.
 * Otherwise a listener waits for React context creation, starting it if it has not begun. openLink
 * removes that listener, brings MainActivity to the front, pushes the URI into the shared subject
 * and finishes. onDestroy also removes the listener, so it cannot fire for an activity that is
 * gone.
 */
package org.alrilix.android.ui;

import android.net.Uri;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.react.ReactInstanceEventListener;
import com.google.auto.value.AutoValue;
import com.google.common.base.Optional;

import java.util.List;

import javax.inject.Inject;

import org.alrilix.android.R;
import org.alrilix.android.dependencies.components.ApplicationComponent;
import org.alrilix.android.ui.library.MainActivity;
import org.alrilix.android.ui.utils.DeepLinkUri;
import org.alrilix.android.ui.widget.LoadingRetrySpinner;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.topictree.identifiers.ContentItemKind;

import rx.subjects.PublishSubject;

/**
 * Receives web and app-scheme links. The link goes to JS (through the deep link subject, which
 * NavigationModule forwards) and MainActivity comes to the front; JS resolves the link and opens
 * its screen. Links to content that the app does not show open in the browser.
 */
public class DeepLinkActivity extends AbstractBaseActivity {
    /**
     * Bound in onCreate and unbound in onDestroy, so it is only valid between the two.
     */
    @BindView(R.id.loading_retry_spinner) LoadingRetrySpinner mLoadingRetrySpinner;

    /**
     * The same subject NavigationModule observes, so a URI pushed here reaches JS through it.
     */
    @Inject PublishSubject<Uri> mDeepLinkUriSubject;

    private KALogger mLogger;
    private Unbinder mUnbinder;
    /**
     * Non-null only while waiting for the React context, and cleared once used or on destroy.
     */
    private ReactInstanceEventListener mReactContextListener;

    @AutoValue
    abstract static class DeepLinkParameters {
        abstract Optional<String> youtubeId();
        abstract Optional<ContentItemAndParentTopicSlugs> slugs();
    }

    @AutoValue
    abstract static class ContentItemAndParentTopicSlugs {
        abstract ContentItemKind itemKind();
        abstract String contentItemSlug();
        abstract List<String> parentTopicSlugs();
    }

    @Inject
    public void injectLogger(KALogger.Factory loggerFactory) {
        // Tags by getClass(), so a subclass logs under its own name.
        mLogger = loggerFactory.createForTagClass(getClass());
    }

    @Override
    protected void injectDependencies(ApplicationComponent applicationComponent) {
        applicationComponent.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deep_link_activity);
        // Must run before the spinner is used, because ButterKnife sets mLoadingRetrySpinner here.
        mUnbinder = ButterKnife.bind(this, findViewById(android.R.id.content));
        mLoadingRetrySpinner.setState(LoadingRetrySpinner.LoadingState.LOADING);

        Uri uri = getIntent().getData();
        if (uri == null) {
            mLogger.e("Deep link without a URI");
            openMainActivity();
        } else if (DeepLinkUri.containsBlockedSlug(uri)) {
            mLogger.i("Deep link to content the app does not show: %s", uri);
            // Comparing from the literal keeps a null scheme from throwing; such a link, like an
            // app-scheme one, goes home.
            if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
                BrowserUtils.openInBrowser(uri, this);
                finish();
            } else {
                openMainActivity();
            }
        } else if (mDeepLinkUriSubject.hasObservers()
                || mReactInstanceManager.getCurrentReactContext() != null) {
            openLink(uri);
        } else {
            // JS subscribes once its React context is up; a link pushed before that is lost.
            mReactContextListener = reactContext -> openLink(uri);
            mReactInstanceManager.addReactInstanceEventListener(mReactContextListener);
            // Avoids starting a second creation when one is already running; the listener still
            // fires when it completes.
            if (!mReactInstanceManager.hasStartedCreatingInitialContext()) {
                mReactInstanceManager.createReactContextInBackground();
            }
        }
    }

    @Override
    protected void onDestroy() {
        removeReactContextListener();
        mUnbinder.unbind();
        super.onDestroy();
    }

    private void openLink(Uri uri) {
        // Removed first, so a context-created callback cannot open the link a second time.
        removeReactContextListener();
        // MainActivity gets no data, so it does not send the link back here.
        startActivity(MainActivity.createOpenHomeIntent(this));
        // Pushed after MainActivity is started; observers that subscribe later will not see this
        // URI.
        mDeepLinkUriSubject.onNext(uri);
        finish();
    }

    private void openMainActivity() {
        startActivity(MainActivity.createOpenHomeIntent(this));
        finish();
    }

    private void removeReactContextListener() {
        // The null check lets openLink and onDestroy both call this safely, in either order.
        if (mReactContextListener != null) {
            mReactInstanceManager.removeReactInstanceEventListener(mReactContextListener);
            mReactContextListener = null;
        }
    }
}
