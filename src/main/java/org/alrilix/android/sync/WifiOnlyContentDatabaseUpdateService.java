/*
 * Gates a content database update on the network: when the active network is metered it records a
 * cancellation conversion and skips the update, otherwise it hands the intent to the parent
 * service's work handler. The analytics manager and the logger are set by the injection call in
 * onCreate, so that call must run before any work is handled.
 */
package org.alrilix.android.sync;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;

import javax.inject.Inject;

import org.alrilix.android.Application;
import org.alrilix.core.exceptions.BaseRuntimeException;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.tracking.AnalyticsManager;
import org.alrilix.core.tracking.models.ConversionId;

/**
 * This class inherits from ContentDatabaseUpdateService.
 * We need to use it from API versions < 21 as an alternative to fancier methods which
 * are only supported on API 21+.
 */
public class WifiOnlyContentDatabaseUpdateService
        extends ContentDatabaseUpdateService {

    @Inject AnalyticsManager mAnalyticsManager;
    private KALogger mLogger;

    @Override
    public void onCreate() {
        super.onCreate();
        ((Application)getApplication()).getApplicationComponent().inject(this);
    }

    void injectLogger(KALogger.Factory loggerFactory) {
        mLogger = loggerFactory.createForTagClass(getClass());
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // On API 21 and later this only reports a non-fatal failure, then still goes on to check
        // the network and run the update.
        if (Build.VERSION.SDK_INT >= 21) {
            mLogger.nonFatalFailure(new BaseRuntimeException(
                    "WifiOnlyContentDatabaseUpdateService should only be used on < API 21; " +
                    "current API version is " + Build.VERSION.SDK_INT));
        }

        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // Returning here means the parent's update never runs for this intent.
        if (connectivityManager.isActiveNetworkMetered()) {
            mAnalyticsManager.markConversion(ConversionId.TOPIC_TREE_DOWNLOAD_CANCELLED_ON_METERED_NETWORK);
            return;
        }

        super.onHandleWork(intent);
    }
}
