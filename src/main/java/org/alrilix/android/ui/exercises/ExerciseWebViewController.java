package org.alrilix.android.ui.exercises;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Preconditions.checkState;

import android.support.annotation.Keep;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;

import com.google.common.base.Optional;

import okhttp3.HttpUrl;

import org.alrilix.android.net.JavaScriptExecutor;
import org.alrilix.android.net.WebViewConfigurator;
import org.alrilix.android.ui.exercises.input.ConfirmingProblemViewController;
import org.alrilix.android.ui.exercises.manager.ExerciseManagerBridge;
import org.alrilix.android.ui.screen.LifecycleBinder;
import org.alrilix.core.exercises.models.errors.ExerciseInitializationError;
import org.alrilix.core.exercises.models.errors.ExerciseWebViewError;
import org.alrilix.core.exercises.models.errors.RetriableRequestParameters;
import org.alrilix.core.javascript.ExerciseJavaScriptCommandBuilder;
import org.alrilix.core.javascript.JavaScriptCommand;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.oauth.OAuthAccessToken;
import org.alrilix.core.net.oauth.OAuthConsumerValues;
import org.alrilix.core.prefs.InternalPreferences;
import org.alrilix.core.util.ObservableUtils;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * Controls the WebView that is powering our exercise content. This includes loading it
 * with the appropriate HTML contents and communicating with JavaScript running within
 * the WebView.
 */
public class ExerciseWebViewController {

  /**
   * Read each time a console message arrives, so the most recently set handler is the one called.
   */
  Action1<ExerciseWebViewError> mOnConsoleErrorHandler;
  private final KALogger mLogger;

  /**
   * Tracks the initialization of the exercise HTML.
   */
  private final BehaviorSubject<Boolean> mInitializedSubject = BehaviorSubject.create(false);
  /**
   * Set by onDestroy.
   */
  private boolean mDestroyed;
  /**
   * Holds every JavaScript execution subscription, so onDestroy can cancel the pending ones.
   */
  private final CompositeSubscription mSubscriptions = new CompositeSubscription();
  private final ObservableWebView mWebView;
  private final WebViewConfigurator mWebViewConfigurator;
  private final JavaScriptExecutor mJavaScriptExecutor;
  private final ExerciseManagerBridge mExerciseManagerBridge;
  private final ProblemViewBridge mProblemViewBridge;
  private final ConfirmingProblemViewController mProblemViewBridgeWrapper;

  public ExerciseWebViewController(
      ObservableWebView webView,
      WebViewConfigurator webViewConfigurator,
      Action1<ExerciseWebViewError> onConsoleErrorHandler,
      InternalPreferences internalPreferences,
      KALogger.Factory loggerFactory) {
    mWebView = checkNotNull(webView);
    mWebViewConfigurator = checkNotNull(webViewConfigurator);
    // The logger is tagged with ExerciseViewController's class, not with this class.
    mLogger = checkNotNull(loggerFactory).createForTagClass(ExerciseViewController.class);
    mJavaScriptExecutor = new JavaScriptExecutor(
        mWebView,
        ExerciseWebViewController.class.getSimpleName());
    mExerciseManagerBridge = new ExerciseManagerBridge(mWebView,
            loggerFactory.createForTagClass(ExerciseManagerBridge.class));
    mProblemViewBridge = new ProblemViewBridge(
        mWebView,
        loggerFactory.createForTagClass(ProblemViewBridge.class));
    mProblemViewBridgeWrapper = new ConfirmingProblemViewController(
        mProblemViewBridge,
        webView.getContext(),
        checkNotNull(internalPreferences));
    // Installs the chrome client before the page is configured or loaded, so early console errors
    // reach the handler.
    setOnConsoleErrorHandler(onConsoleErrorHandler);

    // JavaScript reaches the @JavascriptInterface methods below under this name. Renaming it
    // requires the same change in the page's script.
    mWebView.addJavascriptInterface(this, "javaExerciseWebViewController");
    mWebViewConfigurator.configureWebView(mWebView);
  }

  public void bindProblemViewBridge(LifecycleBinder lifecycleBinder) {
    mProblemViewBridge.setLifecycleBinder(lifecycleBinder);
  }

  public ConfirmingProblemViewController getProblemViewBridge() {
    return mProblemViewBridgeWrapper;
  }

  public ExerciseManagerBridge getExerciseManagerBridge() {
    return mExerciseManagerBridge;
  }

  /**
   * Sets the handler that receives console error messages from the WebView. Other console
   * messages are passed on to the default handling.
   */
  public void setOnConsoleErrorHandler(Action1<ExerciseWebViewError> onConsoleErrorHandler) {
    mOnConsoleErrorHandler = checkNotNull(onConsoleErrorHandler);

    mWebView.setWebChromeClient(new WebChromeClient() {
      @Override
      public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // After onDestroy, errors skip the handler and get default handling.
        if (isDestroyed()) {
          return super.onConsoleMessage(consoleMessage);
        } else {
          boolean isError = consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR;
          if (isError) {
            mOnConsoleErrorHandler.call(fromConsoleMessage(consoleMessage));
            // Returning true marks the message as handled, so the WebView does not also log it by
            // default.
            return true;
          } else {
            return super.onConsoleMessage(consoleMessage);
          }
        }
      }
    });
  }

  public ObservableWebView getWebView() {
    return mWebView;
  }

  /**
   * Returns whether or not the WebView has been destroyed.
   */
  boolean isDestroyed() {
    // onDestroy is the only place in this class that sets the flag.
    return mDestroyed;
  }

  /**
   * Returns an Observable that emits true once the JavaScript is initialized, or an
   * error if the initializationFailed callback is received.
   */
  public Observable<Boolean> getInitializationObservable() {
    // The subject starts with false, so subscribers get false first and true later. Wait for a
    // true value, not just the first emission.
    return mInitializedSubject;
  }

  /**
   * WebView calls interface methods on its own thread, not the main thread, so onNext is delivered
   * on that thread.
   */
  @JavascriptInterface
  @Keep
  public void initialized() {
    mLogger.d("initialized()");
    // Each call emits another true. Calls after onError or onCompleted are ignored by the subject.
    mInitializedSubject.onNext(true);
  }

  @JavascriptInterface
  @Keep
  public void initializationFailed(String error) {
    mLogger.d("initializationFailed(\"%s\")", error);
    // After this the subject emits nothing more, and getInitializationError returns this error.
    mInitializedSubject.onError(new ExerciseInitializationError(error));
  }

  /**
   * Returns a (non-empty) optional containing the initialization error if initialization
   * failed. Otherwise, returns an empty optional.
   */
  Optional<ExerciseInitializationError> getInitializationError() {
    // getThrowable is null unless onError was called. The cast holds because this class only ever
    // passes ExerciseInitializationError to onError.
    return Optional.fromNullable((ExerciseInitializationError) mInitializedSubject.getThrowable());
  }

  @SuppressWarnings({"HardcodedAssets"})
  public void loadExerciseTemplate() {
    checkState(mOnConsoleErrorHandler != null, "No error handler set on webview");
    String rawUrl = mWebViewConfigurator
        .getTemplateUriWithParams(
            mWebView.getContext(), "exercise-view.html", "android", Optional.absent())
        .toString();

    // Loading only starts the page. Readiness is signalled later through initialized() or
    // initializationFailed().
    mWebView.loadUrl(rawUrl);
  }

  /**
   * Configures OAuth end points and access tokens.
   */
  public void setupOAuth(
      HttpUrl apiBaseUrl,
      OAuthAccessToken accessToken,
      OAuthConsumerValues consumerValues) {
    JavaScriptCommand command = ExerciseJavaScriptCommandBuilder.buildSetupOAuthCommand(
        apiBaseUrl,
        accessToken,
        consumerValues);

    executeJavaScriptCommand(command);
  }

  /**
   * Sends command to JavaScript layer to retry a failed request.
   *
   * @param errorData Contains the id of the failed request.
   */
  public void retryRequest(RetriableRequestParameters errorData) {
    JavaScriptCommand command =
        ExerciseJavaScriptCommandBuilder.buildRetryFailedRequestCommand(errorData.requestId());
    executeJavaScriptCommand(command);
  }

  /**
   * Sends command to JavaScript layer to abort a failed request.
   *
   * @param errorData Contains the id of the failed request.
   */
  public void abortRequest(RetriableRequestParameters errorData) {
    JavaScriptCommand command =
        ExerciseJavaScriptCommandBuilder.buildAbortFailedRequestCommand(errorData.requestId());
    executeJavaScriptCommand(command);
  }

  /**
   * Sets the bottom padding of the exercise content. The given pixel value is converted
   * using the display's density before being passed to JavaScript.
   */
  public void setBottomPadding(int bottomPaddingPx) {
    // density excludes the user's font scale. For example, 300px at 2.0 gives 150, and 301px
    // gives 150.5, which the cast truncates to 150.
    float webViewScale = mWebView.getContext().getResources().getDisplayMetrics().density;
    int bottomPaddingDp = (int) (bottomPaddingPx / webViewScale);

    JavaScriptCommand command =
        ExerciseJavaScriptCommandBuilder.buildSetPaddingCommand(0, 0, bottomPaddingDp, 0);
    executeJavaScriptCommand(command);
  }

  public void executeJavaScriptCommand(JavaScriptCommand command) {
    // Kept in mSubscriptions so that onDestroy can unsubscribe from commands still running.
    mSubscriptions.add(mJavaScriptExecutor.execute(command)
        .compose(ObservableUtils.voidTransformer())
        .doOnCompleted(() -> mLogger.d("Executed command: %s", command.asExpression()))
        .subscribe());
  }

  /**
   * Destroys the WebView. {@code mJavaScriptExecutor.execute(JavaScriptCommand)}
   * should not be used after this is called.
   */
  public void onDestroy() {
    // The executor is stopped first so no new commands run. The controller is then marked as
    // destroyed so console callbacks see it before the WebView is torn down.
    mJavaScriptExecutor.onDestroy();
    mProblemViewBridgeWrapper.close();
    mDestroyed = true;
    mInitializedSubject.onCompleted();
    mSubscriptions.unsubscribe();

    // Detaches the chrome client before destroy, so no console callback reaches this controller
    // afterwards.
    mWebView.setWebChromeClient(null);
    mWebView.destroy();
  }

  /**
   * Constructs an ExerciseWebViewError from the provided ConsoleMessage. Should only be
   * called for error messages.
   */
  static ExerciseWebViewError fromConsoleMessage(ConsoleMessage consoleMessage) {
    // Throws IllegalArgumentException for any level other than ERROR. onConsoleMessage calls this
    // only for ERROR messages.
    checkArgument(
        consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR,
        "Attempted to create error from console message with level: " +
            consoleMessage.messageLevel());

    return ExerciseWebViewError.create(
        consoleMessage.message(),
        consoleMessage.sourceId(),
        consoleMessage.lineNumber());
  }
}
