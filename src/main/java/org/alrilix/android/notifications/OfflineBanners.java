package org.alrilix.android.notifications;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.common.base.Preconditions;

import org.alrilix.android.R;
import org.alrilix.android.ui.utils.Drawables;
import org.alrilix.core.net.ConnectivityMonitor;

import rx.Observable;

/**
 * Static helpers only.
 */
public final class OfflineBanners {
    /**
     * Binds an observer that displays an offline banner.
     *
     * @param connectivityMonitor A connectivity monitor that will be used to determine which state the device is in.
     * @param offlineBanner       The offline banner that should be shown, must contain a TextView with id
     *                            R.id.message and an ImageButton with id R.id.dismiss_offline_banner.
     * @return An observable that determines we're offline or online.
     */
    public static Observable<Boolean> bindOfflineBanner(
            ConnectivityMonitor connectivityMonitor,
            final View offlineBanner) {
        // Falls back to a default message resource.
        return bindOfflineBanner(connectivityMonitor, offlineBanner, offlineBanner.getResources().getText(2131755473));
    }

    /**
     * Binds an observer that displays an offline banner.
     *
     * @param connectivityMonitor A connectivity monitor that will be used to determine which state the device is in.
     * @param offlineBanner       The offline banner that should be shown, must contain a TextView with id
     *                            R.id.message and an ImageButton with id R.id.dismiss_offline_banner.
     * @param message             The message to show in the offline banner.
     * @return An observable that determines we're offline or online.
     */
    public static Observable<Boolean> bindOfflineBanner(
            ConnectivityMonitor connectivityMonitor,
            final View offlineBanner,
            CharSequence message) {
        Preconditions.checkNotNull(connectivityMonitor);
        Preconditions.checkNotNull(offlineBanner);
        Preconditions.checkNotNull(message);

        // If the banner lacks either required view, the cast or the following call throws.
        final TextView messageView = (TextView) offlineBanner.findViewById(R.id.message);
        messageView.setText(message);

        final ImageButton dismissButton = (ImageButton) offlineBanner.findViewById(R.id.dismiss_offline_banner);
        Drawables.setTint(dismissButton, 2131099742);
        // Dismissing only hides the view. distinctUntilChanged means it stays hidden until the
        // device goes online and then offline again.
        dismissButton.setOnClickListener(v -> offlineBanner.setVisibility(View.GONE));

        // Nothing is shown until the result is subscribed to. Visibility is changed on whichever
        // thread the monitor emits on.
        return connectivityMonitor.getConnectivityObservable()
                .map(connectivity -> connectivity.isOffline())
                .distinctUntilChanged()
                .doOnNext(offline -> offlineBanner.setVisibility(offline ? View.VISIBLE : View.GONE));
    }
}
