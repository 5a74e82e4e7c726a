package org.alrilix.android.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.TrafficStats;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import org.alrilix.core.reporting.ErrorReporter;
import org.alrilix.core.reporting.ErrorReporters;

/**
 * Receiver responsible for receiving the system notification that the device has finished booting.
 *
 * <p>When the device has booted, we read this app's current traffic stats and pass them on.
 */
public class DeviceBootReceiver extends BroadcastReceiver {
  /**
   * Only the boot-completed broadcast triggers a traffic stats read; any other action delivered
   * here is ignored.
   */
  @Override
  public void onReceive(Context context, Intent intent) {
    ErrorReporter errorReporter = ErrorReporters.forClass(getClass());

    if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
      onDeviceBooted(context, errorReporter);
    }
  }

  private static void onDeviceBooted(Context context, ErrorReporter errorReporter) {
    Preconditions.checkNotNull(context);

    PackageManager packageManager = context.getPackageManager();
    // TrafficStats counts bytes per uid, so this app's own uid is looked up first. A missing
    // package is reported rather than thrown, so onReceive still returns normally.
    try {
      ApplicationInfo ourInfo =
          packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
      int uid = ourInfo.uid;

      Optional<NetworkTrafficStats> bootNetworkStatsOptional =
          NetworkTrafficStats.create(TrafficStats.getUidRxBytes(uid), TrafficStats.getUidTxBytes
              (uid));
      // Empty when the traffic stats are unavailable or invalid.
      if (bootNetworkStatsOptional.isPresent()) {
        NetworkTrafficStats statsForBoot = bootNetworkStatsOptional.get();
        TrafficStatsSender.send(context, statsForBoot);
      }
    } catch (PackageManager.NameNotFoundException e) {
      errorReporter.report(new RuntimeException("Couldn't find package name: " + e));
    }
  }
}
