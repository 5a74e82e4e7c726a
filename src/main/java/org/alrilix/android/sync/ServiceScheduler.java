/*
 * Listens for broadcasts, and for the boot-completed action alone runs the content database update
 * scheduling check again. It ignores every other action.
 */
package org.alrilix.android.sync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.alrilix.core.logging.GlobalKALoggerFactory;
import org.alrilix.core.logging.KALogger;

public class ServiceScheduler extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    KALogger logger = GlobalKALoggerFactory.loggerForTagClass(getClass());

    if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
      logger.d("Boot complete - checking alarms");
      ensureContentDatabaseUpdatesScheduled(context, logger);
    }
  }

  /**
   * Public so that code other than this receiver can run the same check; it passes everything
   * straight to the job service.
   */
  public static void ensureContentDatabaseUpdatesScheduled(Context context, KALogger logger) {
    ContentDatabaseUpdateJobService.scheduleNewJobIfNeeded(context, logger);
  }
}
