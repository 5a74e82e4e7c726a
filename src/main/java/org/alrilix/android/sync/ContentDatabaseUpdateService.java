/*
 * Besides the analytics work, onCreate injects the analytics manager and logger through the
 * application component, and enqueueWork is the entry point that the job service calls.
 * onHandleWork checks that it is not on the main looper before reading the network state.
 */
package org.alrilix.android.sync;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.core.app.JobIntentService;

import com.google.common.base.Preconditions;

import org.alrilix.android.Application;
import org.alrilix.core.exceptions.BaseRuntimeException;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.tracking.AnalyticsManager;
import org.alrilix.core.tracking.models.ConversionExtras;
import org.alrilix.core.tracking.models.ConversionId;

/** Background work for content database updates; records the start of a topic tree download. */
public class ContentDatabaseUpdateService extends JobIntentService {
  /**
   * Package-visible so that its injector can assign it directly; it is null until onCreate has
   * run.
   */
  AnalyticsManager mAnalyticsManager;

  private KALogger mLogger;

  public static void enqueueWork(Context context, Intent intent) {
    // Every enqueue for this service uses this one fixed job id, since JobIntentService needs the
    // same id for the same class on every call.
    enqueueWork(context, ContentDatabaseUpdateService.class, 1668247156, intent);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    ((Application) getApplication()).getApplicationComponent().inject(this);
  }

  public void createLogger(KALogger.Factory loggerFactory) {
    mLogger = loggerFactory.createForTagClass(getClass());
  }

  @Override
  protected void onHandleWork(Intent intent) {
    // Throws IllegalStateException when the work runs on the main thread.
    Preconditions.checkState(getMainLooper() != Looper.myLooper(),
            "Database updates are expected to happen in the background");

    // True when the active network is metered; the value is sent as a conversion extra.
    boolean network
        = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).isActiveNetworkMetered();
    mAnalyticsManager.markConversion(
            ConversionId.TOPIC_TREE_DOWNLOAD_STARTED,
            ConversionExtras.TOPIC_TREE_DOWNLOAD_ON_METERED_NETWORK.withValue(Boolean.valueOf(network)));
  }

  private final class ContentDatabaseFailedException extends BaseRuntimeException {
    protected ContentDatabaseFailedException() {
      super(null);
    }
  }
}
