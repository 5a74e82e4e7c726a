/*
 * Builds the settings screen in onCreate by inflating a base layout and appending a downloads
 * section, a general section and a footer to its content container, in that order. It then
 * installs a toolbar whose up button finishes the activity. The switch and the debug check boxes
 * write straight to the injected InternalPreferences. Every outside link goes through loadUrl,
 * which may show a zero-rating confirmation before starting an ACTION_VIEW intent. Rx
 * subscriptions are wrapped with the inherited bind before subscribing, and five taps on the
 * version text reveal a debug panel.
 */
package org.alrilix.android.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.jakewharton.processphoenix.ProcessPhoenix;
import com.jakewharton.rxbinding.view.RxView;
import okhttp3.HttpUrl;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.alrilix.android.R;
import org.alrilix.android.dependencies.components.ApplicationComponent;
import org.alrilix.android.storage.StorageUsage;
import org.alrilix.android.ui.settings.LicenseActivity;
import org.alrilix.core.net.util.KAURLs;
import org.alrilix.core.prefs.DebugFlag;
import org.alrilix.core.prefs.InternalPreferences;
import org.alrilix.core.prefs.YourListPreferences;
import org.alrilix.core.storage.Strings;
import org.alrilix.core.user.UserManager;
import org.alrilix.core.util.Files;
import org.alrilix.core.zerorating.models.ZeroRatingStatus;

import rx.Observable;
import rx.functions.Action1;

public class SettingsActivity extends AbstractBaseActivity {

    /**
     * KAInfoLinks passes these path segments to KAURLs.toHttpUrl to build the terms and privacy
     * addresses for the current locale and zero-rating status.
     */
    private static final List<String> TOS_PATH_SEGMENTS = ImmutableList.of("about", "tos");
    private static final List<String> PRIVACY_POLICY_PATH_SEGMENTS =
            ImmutableList.of("about", "privacy-policy");
    /**
     * Opened through bindTextLink and loadUrl, so this fixed address is also subject to the
     * zero-rating warning.
     */
    private static final Uri HELP_URL = Uri.parse("https://support.example/");

    @Inject InternalPreferences mInternalPreferences;
    @Inject StorageUsage mStorageUsage;
    @Inject UserManager mUserManager;

    /**
     * Both users of this field subscribe with take(1), so each one acts only on the first status
     * emitted after it subscribes.
     */
    @Inject Observable<ZeroRatingStatus> mZeroRatingStatusObservable;

    @Inject Locale mLocale;

    /**
     * These fields are filled by ButterKnife.inject in addFooter from the footer layout, not from
     * the activity root, so they stay null until addFooter has run.
     */
    @InjectView(R.id.settings_appversion) TextView mVersionTextView;
    @InjectView(R.id.settings_debug) ViewGroup mDebugView;
    @InjectView(R.id.settings_tos_privacy) TextView mTosPrivacy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maybeForcePortrait();

        ViewGroup root = (ViewGroup) inflateView(R.layout.screen_settings);
        LinearLayout contentView = (LinearLayout) root.findViewById(R.id.settings_content);

        // The call order sets the on-screen order inside the content container. addFooter must
        // also run before enableDebug or bindTosPrivacyLinks can touch the injected footer fields.
        addDownloadSection(contentView);
        addGeneralSection(contentView);
        addFooter(contentView);

        setContentView(root);

        // getSupportActionBar below returns the action bar backed by this toolbar only after
        // setSupportActionBar has been called.
        Toolbar toolbar = (Toolbar) root.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle(R.string.settings_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(
                R.drawable.back_dark));
    }

    @Override
    protected void injectDependencies(ApplicationComponent applicationComponent) {
        applicationComponent.inject(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // The up arrow finishes the activity and reports the event as handled. Any other item
        // falls through to the base class.
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    private void addDownloadSection(LinearLayout contentView) {
        // The switch starts from the stored Wi-Fi-only value, and its listener saves every toggle
        // at once, so nothing is saved on exit.
        boolean onlyWifiDownload =
                mInternalPreferences.getValue(YourListPreferences.ONLY_WIFI_DOWNLOAD);

        View downloadsHeaderView = inflateView(R.layout.setting_item_section_header);
        bindSectionHeaderView(downloadsHeaderView, getString(R.string.settings_downloads));
        contentView.addView(downloadsHeaderView);

        View downloadOnlyWifiView = inflateView(R.layout.setting_item_switch_view);
        bindSwitchView(
                downloadOnlyWifiView,
                getString(R.string.settings_downloads_wifi_only),
                onlyWifiDownload,
                (buttonView, isChecked) -> mInternalPreferences.setValue(
                        YourListPreferences.ONLY_WIFI_DOWNLOAD, isChecked));
        contentView.addView(downloadOnlyWifiView);

        View availableSpaceView = inflateView(R.layout.setting_item_available_space_view);
        // Free space is read once while the section is built and is not refreshed while the screen
        // stays open.
        bindAvailableSpaceView(availableSpaceView, mStorageUsage);
        contentView.addView(availableSpaceView);
    }

    private void addGeneralSection(LinearLayout contentView) {
        View generalHeaderView = inflateView(R.layout.setting_item_section_header);
        bindSectionHeaderView(generalHeaderView, getString(R.string.settings_general));
        contentView.addView(generalHeaderView);

        View helpLinkView = inflateView(R.layout.setting_item_text_link_view);
        bindTextLink(helpLinkView, R.string.settings_help, HELP_URL);
        contentView.addView(helpLinkView);

        View licenseLinkView = inflateView(R.layout.setting_item_text_link_view);
        TextView licenseLinkViewText = (TextView) licenseLinkView.findViewById(R.id.text);
        licenseLinkViewText.setText(getString(R.string.settings_open_source_licenses_title));
        // The licenses screen opens in-app, so it skips loadUrl and the zero-rating check.
        licenseLinkView.setOnClickListener(
                v -> startActivity(new Intent(this, LicenseActivity.class)));
        contentView.addView(licenseLinkView);

        // The logout row is added hidden so that its position is fixed before the session is
        // known. It becomes visible only for a present session whose user is not a phantom.
        View logoutView = inflateView(R.layout.setting_item_text_link_view);
        logoutView.setVisibility(View.GONE);
        contentView.addView(logoutView);

        bind(mUserManager.getActiveUserSession()).subscribe((session) -> {
            if (session.isPresent() && !session.get().user().isPhantom()) {
                    TextView text = (TextView) logoutView.findViewById(R.id.text);
                    text.setText(R.string.settings_logout_title);
                    logoutView.setVisibility(View.VISIBLE);
                    // A click logs out the active user and then closes settings.
                    bind(RxView.clicks(logoutView)).subscribe((c) -> {
                            mUserManager.logOutActiveUser();
                            finish();
                    });
            }
        });
    }

    private void addFooter(LinearLayout content) {
        View footerView = inflateView(R.layout.settings_footer);
        // This looks up mVersionTextView, mDebugView and mTosPrivacy inside footerView, so all
        // three ids must belong to the footer layout.
        ButterKnife.inject(this, footerView);

        mVersionTextView.setText(String.format(
                getResources().getString(R.string.settings_version),
                "2.0",
                316));

        bindTosPrivacyLinks();

        // Five taps on the version text reveal the debug section.
        bind(RxView.clicks(mVersionTextView).buffer(5).take(1)).subscribe(ignored -> {
            enableDebug();
        });
        content.addView(footerView);
    }

    private View inflateView(int resource) {
        // With a null parent and attachToRoot false, inflate returns the new detached view itself,
        // and each caller adds it to a container.
        return getLayoutInflater().inflate(resource, null, false);
    }

    private void bindTosPrivacyLinks() {
        String tosPrivacyFormat = getString(R.string.settings_tos_privacy);
        String tos = getString(R.string.settings_tos);
        String privacy = getString(R.string.settings_privacy_policy);
        String tosPrivacyRaw = String.format(tosPrivacyFormat, tos, privacy);
        String tosWithLink = String.format("<u>%s</u>", tos);
        String privacyWithLink = String.format("<u>%s</u>", privacy);
        String tosPrivacyWithLinks = String.format(tosPrivacyFormat, tosWithLink, privacyWithLink);

        // Offsets come from the plain formatted text but are applied to the HTML-rendered text.
        // This works because fromHtml drops the <u> tags and keeps the same characters. For
        // example, with a format "See %s and %s" and tos "Terms", tosStart is 4 and tosStop is 9
        // in both strings.
        int tosStart = tosPrivacyRaw.indexOf(tos);
        int tosStop = tosStart + tos.length();
        int privacyStart = tosPrivacyRaw.indexOf(privacy);
        int privacyStop = privacyStart + privacy.length();

        SpannableString tosPrivacySpanStr = new SpannableString(Html.fromHtml(tosPrivacyWithLinks));
        // Spans are attached only after the first zero-rating status arrives, because the link
        // targets depend on it. Until then mTosPrivacy keeps its layout text.
        bind(mZeroRatingStatusObservable.take(1))
                .map(zeroRatingStatus -> new KAInfoLinks(mLocale, zeroRatingStatus))
                .subscribe(kaInfoLinks -> {
                    tosPrivacySpanStr.setSpan(createClickableSpan(kaInfoLinks.getTosUrl()),
                            tosStart, tosStop, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tosPrivacySpanStr.setSpan(createClickableSpan(kaInfoLinks.getPrivacyUrl()),
                            privacyStart, privacyStop, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTosPrivacy.setText(tosPrivacySpanStr);
                    // Without LinkMovementMethod the TextView would not pass taps on to the
                    // ClickableSpans.
                    mTosPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
                });
    }

    /**
     * Prepares the debug UI and displays it.
     */
    @SuppressWarnings("unused")
    @SuppressLint("SetTextI18n")
    public void enableDebug() {
        // The holder is filled from mDebugView, so addFooter must already have injected that
        // field.
        final DebugViewHolder h = new DebugViewHolder();
        ButterKnife.inject(h, mDebugView);

        h.mVersionCodeView.setText("Build 316");
        h.mTopicTreeInfoView.setText(String.format(
                "Topic tree last synced [%s] @ [%s]",
                "TODO", // TODO: Add system for synced date display
                "TODO")); // TODO: Add system for syncer display

        // Each DebugFlag gets one check box set from its stored value. A change is saved at once,
        // and for flags that suggest a restart the restart prompt follows.
        for (final DebugFlag flag : DebugFlag.values()) {
            CheckBox flagCheckBox = new CheckBox(this);
            flagCheckBox.setText(flag.getDescription());
            flagCheckBox.setChecked(mInternalPreferences.getValue(flag));
            flagCheckBox.setOnCheckedChangeListener((compoundButton, b) -> {
                mInternalPreferences.setValue(flag, b);
                if (flag.getSuggestRestart()) {
                    promptAppRestart();
                }
            });
            mDebugView.addView(flagCheckBox);
        }
        mDebugView.setVisibility(View.VISIBLE);
    }

    private void promptAppRestart() {
        // "Yes" restarts the whole process through ProcessPhoenix. "No" only dismisses the dialog,
        // and the new flag value is already stored either way.
        new AlertDialog.Builder(SettingsActivity.this)
                .setMessage("This change may require an app restart. Restart now?")
                .setNegativeButton("No", null)
                .setPositiveButton("Yes", (dialog, which) ->
                        ProcessPhoenix.triggerRebirth(SettingsActivity.this))
                .show();
    }

    /**
     * Populates the given section header view with data.
     *
     * @param view the given section header view to populate.
     * @param title text to use for the section header.
     */
    private void bindSectionHeaderView(View view, String title) {
        TextView titleView = (TextView) view.findViewById(R.id.setting_item_title);
        titleView.setText(title);
    }

    private void bindTextLink(View view, int resId, Uri targetUri) {
        TextView textView = (TextView) view.findViewById(R.id.text);
        textView.setText(getString(resId));
        view.setOnClickListener(v -> loadUrl(targetUri));
    }

    private void bindSwitchView(
            View view,
            String text,
            boolean checked,
            CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        // A null view or listener, or empty text, is rejected before the layout is touched.
        Preconditions.checkNotNull(view);
        Strings.checkNotEmpty(text);
        Preconditions.checkNotNull(checkedChangeListener);

        TextView textView = (TextView) view.findViewById(R.id.setting_item_label);
        Switch switchView = (Switch) view.findViewById(R.id.setting_item_switch);

        textView.setText(text);
        // The checked state is set before the listener is attached, so restoring the initial value
        // does not trigger a preference write.
        switchView.setChecked(checked);
        switchView.setOnCheckedChangeListener(checkedChangeListener);
    }

    private void bindAvailableSpaceView(View view, StorageUsage storageUsage) {
        Preconditions.checkNotNull(view);
        Preconditions.checkNotNull(storageUsage);

        TextView availableSpaceTextView =
                (TextView) view.findViewById(R.id.setting_item_available_space);
        // Files.formatBytesCount turns the raw available byte count into display text.
        availableSpaceTextView.setText(Files.formatBytesCount(storageUsage.getAvailableBytes()));
    }

    /**
     * Creates a link in tos/privacy TextView.
     *
     * @param uri target url for the link.
     * @return clickable span
     */
    private ClickableSpan createClickableSpan(final Uri uri) {
        return new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                loadUrl(uri);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                int linkColor = getResources().getColor(R.color.kalite_green);
                ds.setColor(linkColor);
            }
        };
    }

    private void loadUrl(Uri uri) {
        // The intent gets its data and starts only when maybeWarnZeroRating accepts the address.
        // If the user declines the warning, it is never used.
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        maybeWarnZeroRating(url -> {
            intent.setData(url);
            startActivity(intent);
        }, uri);
    }

    private void maybeWarnZeroRating(Action1<Uri> onAccept, Uri url) {
        // Addresses that KAURLs reports as zero-rated open directly. Any other address waits for
        // one zero-rating status: on a zero-rated network the user must confirm in a dialog whose
        // negative button does nothing, and otherwise onAccept runs at once.
        if (!KAURLs.isZeroRated(HttpUrl.parse(url.toString()))) {
            bind(mZeroRatingStatusObservable.take(1)).subscribe(status -> {
                if (status.isOnZeroRatedNetwork()) {
                    new AlertDialog.Builder(this)
                            .setTitle(R.string.zero_rating_alert_title)
                            .setMessage(R.string.zero_rating_alert_message)
                            .setPositiveButton(
                                    R.string.zero_rating_alert_positive,
                                    (dialog, which) -> onAccept.call(url))
                            .setNegativeButton(R.string.zero_rating_alert_negative, (a, b) -> {})
                            .show();
                } else {
                    onAccept.call(url);
                }
            });

        } else {
            onAccept.call(url);
        }
    }

    /**
     * Debug view holder. Holds the annotated fields filled in by ButterKnife.inject.
     */
    /* package */ static final class DebugViewHolder {
        @InjectView(R.id.build_version_code) TextView mVersionCodeView;
        @InjectView(R.id.topic_tree_info) TextView mTopicTreeInfoView;
    }

    /* package */ static class KAInfoLinks {
        /**
         * Both addresses are built once in the constructor from the locale and zero-rating status,
         * turned from an OkHttp HttpUrl into an Android Uri through their string form.
         */
        private final Uri mTosUrl;
        private final Uri mPrivacyUrl;

        /* package */ KAInfoLinks(Locale locale, ZeroRatingStatus zeroRatingStatus) {
            mTosUrl = Uri.parse(
                    KAURLs.toHttpUrl(locale, zeroRatingStatus, TOS_PATH_SEGMENTS).toString());
            mPrivacyUrl = Uri.parse(
                    KAURLs.toHttpUrl(locale, zeroRatingStatus, PRIVACY_POLICY_PATH_SEGMENTS)
                            .toString());
        }

        public Uri getTosUrl() {
            return mTosUrl;
        }

        public Uri getPrivacyUrl() {
            return mPrivacyUrl;
        }
    }
}
