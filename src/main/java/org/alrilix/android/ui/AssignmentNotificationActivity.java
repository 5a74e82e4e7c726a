package org.alrilix.android.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.inject.Inject;

import org.alrilix.android.R;
import org.alrilix.android.dependencies.components.ApplicationComponent;
import org.alrilix.android.notifications.PushNotificationDeviceRegistrationUtils;
import org.alrilix.android.ui.library.MainActivity;
import org.alrilix.android.ui.widget.LoadingRetrySpinner;
import org.alrilix.core.exceptions.BaseRuntimeException;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.prefs.InternalPreferences;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.ContentItemKind;
import org.alrilix.core.tracking.AnalyticsManager;
import org.alrilix.core.tracking.models.ConversionId;
import org.alrilix.core.user.UserManager;
import org.alrilix.core.user.models.User;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

/**
 * Handles a tapped assignment notification and takes action based on the message payload:
 * it marks the assignment notification conversion and shows an alert for content that can't
 * be opened. If the logged in user doesn't match the assigned user, the push notification
 * registration is reset before launching the MainActivity.
 *
 * TopicQuiz and TopicUnitTest descriptors can't be deep linked to, so they are directed to
 * the classes screen instead.
 */
public class AssignmentNotificationActivity extends AbstractBaseActivity {
    /**
     * Bound only by showLoadingView and cleared by unbind in onDestroy, so it is null whenever
     * onCreate finished early.
     */
    @BindView(R.id.loading_retry_spinner) LoadingRetrySpinner mLoadingRetrySpinner;

    @Inject AnalyticsManager mAnalyticsManager;
    @Inject UserManager mUserManager;
    /**
     * Passed to updateOnSignOut when the assigned user is not the active, logged in user.
     */
    @Inject PublishSubject<String> mPushNotificationTokenSubject;
    @Inject InternalPreferences mInternalPreferences;

    private KALogger mLogger;
    private Unbinder mUnbinder;
    private Subscription mSubscription;

    @Inject
    public void injectLogger(KALogger.Factory loggerFactory) {
        mLogger = loggerFactory.createForTagClass(getClass());
    }

    @Override
    protected void injectDependencies(ApplicationComponent applicationComponent) {
        applicationComponent.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Both checks are needed because openAssignment reads getExtras() without checking for
        // null.
        if (intent == null || intent.getExtras() == null) {
            mLogger.e("null intent received");
            finish();
            return;
        }

        openAssignment(intent);
    }

    @Override
    protected void onDestroy() {
        // mUnbinder stays null when onCreate finished early on a missing intent or extras, so
        // unbind runs only if the loading view was bound.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }

        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }

        super.onDestroy();
    }

    /**
     * Parses out the content item kind and content id. Should look something like
     * this "TOPIC:YknNacCGe4w" - i.e. {@code $contentItemKind:$contentId}.
     */
    private Optional<Pair<String, String>> parseContentDescriptor(String rawContentDescriptor) {
        if (rawContentDescriptor == null) {
            return Optional.absent();
        }

        // A descriptor with a second colon, such as "TOPIC:a:b", splits into three elements and is
        // rejected below.
        ImmutableList<String> elements =
                ImmutableList.copyOf(rawContentDescriptor.split(":"));

        if (elements.size() != 2) {
            return Optional.absent();
        }

        return Optional.of(Pair.create(elements.get(0), elements.get(1)));
    }

    /**
     * Tries to convert the content item kind and content id in the parsed content descriptor
     * into a valid content item identifier.
     * @param contentDescriptorPair A pair containing values parsed from an assignment
     * notification. The first value should be a {@link ContentItemKind#capitalizedName}.
     * The second value should be the content item id.
     * @return An optional content item identifier. The value will be absent if the first value
     * of the pair is not a valid content item kind.
     */
    private Optional<ContentItemIdentifier> contentItemIdFromDescriptor(
            Pair<String, String> contentDescriptorPair) {
        ContentItemKind itemKind;
        // An unknown kind maps to absent rather than throwing, so openAssignment can still try the
        // TopicQuiz and TopicUnitTest fallback.
        try {
            itemKind = ContentItemKind.fromCapitalizedName(contentDescriptorPair.first);
        } catch (ContentItemKind.InvalidNameException exception) {
            return Optional.absent();
        }

        return Optional.of(ContentItemIdentifier.create(itemKind, contentDescriptorPair.second));
    }

    /**
     * Launches the activity indicated by {@code intent} if the logged in user is the one
     * identified by {@code hashedKaid}. Otherwise resets the push notification registration
     * and launches {@link MainActivity}. Shows an alert if the intent is absent.
     *
     * @param hashedKaid Hashed kaid of the assigned user.
     * @param intent Target intent the user should be directed to.
     */
    private void startActivityWithIntentOrPuntToProfile(String hashedKaid,
            Observable<Optional<Intent>> intent) {
        // combineLatest waits until both the active user and the target intent have emitted.
        // take(1) handles only that first pair, so later user changes never relaunch anything.
        // Results are moved to the main thread because they start activities and show dialogs.
        mSubscription = Observable
                .combineLatest(
                        mUserManager.getActiveUser(),
                        intent,
                        Pair::<Optional<User>, Optional<Intent>>create)
                .take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Pair<Optional<User>, Optional<Intent>> userTargetIntent) -> {
                    Optional<User> user = userTargetIntent.first;
                    Optional<Intent> targetIntent = userTargetIntent.second;
                    // An absent target is checked first, so unopenable content shows the alert
                    // whoever is logged in.
                    if (!targetIntent.isPresent()) {
                        showContentUnavailableAlert();
                    } else if (user.isPresent() && user.get().isLoggedIn() &&
                            kaidsAreEqual(hashedKaid, user.get().kaid())) {
                        // Reached only when a user is logged in and their kaid hashes to
                        // hashedKaid.
                        startActivity(targetIntent.get());
                        finish();
                    } else {
                        // Reset the push notification registration before opening the home screen.
                        PushNotificationDeviceRegistrationUtils.updateOnSignOut(mInternalPreferences,
                                mPushNotificationTokenSubject);

                        // Reached when there is no active user, the user is logged out or the kaid
                        // hash differs; the content is never opened in these cases.
                        startActivity(MainActivity.createOpenHomeIntent(this));
                        finish();
                    }
                });
    }

    private void showLoadingView() {
        // A second call would overwrite the first Unbinder; openAssignment runs at most once per
        // onCreate.
        Preconditions.checkState(mUnbinder == null, "View has already been bound");
        View loadingView = View.inflate(this, R.layout.assignment_notification_activity_loading, null);
        setContentView(loadingView);
        mUnbinder = ButterKnife.bind(this, loadingView);

        mLoadingRetrySpinner.setState(LoadingRetrySpinner.LoadingState.LOADING);
    }

    private void showContentUnavailableAlert() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.assignment_notification_unavailable_content)
                .setPositiveButton(R.string.dismiss, (dialog, which) -> {
                    // Dismissing ends the activity; the alert is the final state for content that
                    // can't be opened.
                    finish();
                })
                .create()
                .show();
    }

    private void openAssignment(Intent intent) {
        // The spinner stays up while the active user is looked up.
        showLoadingView();

        // Marked on every tap, even when the descriptor later turns out invalid.
        mAnalyticsManager.markConversion(ConversionId.OPEN_ASSIGNMENT_NOTIFICATION);

        // May be null; kaidsAreEqual then returns false and the user is sent home.
        String hashedKaid = intent.getExtras().getString("hashed_kaid");
        String rawContentDescriptor = intent.getExtras().getString("contentDescriptor");
        Optional<Pair<String, String>> maybeContentDescriptor =
                parseContentDescriptor(rawContentDescriptor);

        if (!maybeContentDescriptor.isPresent()) {
            mLogger.nonFatalFailure(
                    new BaseRuntimeException("Invalid assignment content descriptor: " +
                            rawContentDescriptor));
            showContentUnavailableAlert();
            return;
        }

        Pair<String, String> contentDescriptor = maybeContentDescriptor.get();
        Optional<ContentItemIdentifier> maybeContentItemId =
                contentItemIdFromDescriptor(contentDescriptor);
        Observable<Optional<Intent>> targetIntent;
        if (maybeContentItemId.isPresent()) {
            Uri deepLinkUri = new Uri.Builder()
                    .scheme("khanacademy")
                    .authority(maybeContentItemId.get().itemKind().capitalizedName.toLowerCase())
                    .appendPath(maybeContentItemId.get().contentId())
                    .build();
            // The deep link URI goes to MainActivity as intent data instead of through an implicit
            // VIEW intent.
            Intent intentFromUri = new Intent(this, MainActivity.class);
            intentFromUri.setData(deepLinkUri);
            targetIntent = Observable.just(Optional.of(intentFromUri));
        } else if (contentDescriptor.first.equals("TopicQuiz")
                || contentDescriptor.first.equals("TopicUnitTest")) {
            // Topic quizzes and unit tests can't be deep linked to, so open the classes screen.
            targetIntent = Observable.just(Optional.of(
                    MainActivity.createMyClassesIntent(this)));
        } else {
            // Any other unknown kind is logged and shown as unavailable, like an unparseable
            // descriptor.
            mLogger.nonFatalFailure(new BaseRuntimeException(
                    "Invalid assignment content descriptor: " +
                            rawContentDescriptor));
            showContentUnavailableAlert();
            return;
        }

        startActivityWithIntentOrPuntToProfile(hashedKaid, targetIntent);
    }

    /**
     * Only the SHA-256 hex hash of the user's kaid is compared with the payload. A null hashedKaid
     * or a missing algorithm counts as a mismatch.
     */
    private static boolean kaidsAreEqual(String hashedKaid, String kaid) {
        try {
            String kaidHash = getSha256Hash(kaid);
            return hashedKaid != null && hashedKaid.equals(kaidHash);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            return false;
        }
    }

    private static String getSha256Hash(String string) throws NoSuchAlgorithmException,
            UnsupportedEncodingException {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        byte[] utf8Bytes = string.getBytes("UTF-8");
        byte[] hashBytes = md.digest(utf8Bytes);

        StringBuilder sb = new StringBuilder();
        for (byte hashByte : hashBytes) {
            // The mask undoes sign extension: byte -1 becomes 255, giving "ff" instead of
            // "ffffffff".
            final String hexByte = Integer.toHexString(0xFF & hashByte);

            // Bytes below 0x10 give a single digit, so 0x0a is padded to "0a". The result is
            // always 64 lowercase hex characters, and equals is case-sensitive, so hashed_kaid
            // must use the same format.
            if (hexByte.length() == 1) {
                sb.append('0');
            }

            sb.append(hexByte);
        }

        return sb.toString();
    }
}
