/*
 * Sends two conversions through an AnalyticsManager built from the application component: bytes
 * received and bytes transmitted since the last session, each carrying its count from
 * NetworkTrafficStats as the extra value.
 */
package org.alrilix.android.net;

import android.content.Context;

import org.alrilix.android.Application;
import org.alrilix.core.tracking.AnalyticsManager;
import org.alrilix.core.tracking.models.ConversionExtras;
import org.alrilix.core.tracking.models.ConversionId;

/**
 * Reports this app's network traffic as conversions.
 */
public final class TrafficStatsSender {
  private TrafficStatsSender() {
  }

  public static void send(Context context, NetworkTrafficStats stats) {
    // The context's application context is cast to the app's Application class, so any other
    // application type throws ClassCastException.
    AnalyticsManager analyticsManager = ((Application) context.getApplicationContext())
        .getApplicationComponent()
        .createAnalyticsManager();
    analyticsManager.markConversion(
        ConversionId.NETWORK_TRAFFIC_BYTES_RECEIVED_SINCE_LAST_SESSION,
        ConversionExtras.NETWORK_TRAFFIC_BYTES_RECEIVED_SINCE_LAST_SESSION
            .withValue(stats.receivedBytes()));
    analyticsManager.markConversion(
        ConversionId.NETWORK_TRAFFIC_BYTES_TRANSMITTED_SINCE_LAST_SESSION,
        ConversionExtras.NETWORK_TRAFFIC_BYTES_RECEIVED_TRANSMITTED_SINCE_LAST_SESSION
            .withValue(stats.transmittedBytes()));
  }
}
