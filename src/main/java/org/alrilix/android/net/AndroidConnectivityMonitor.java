/*
 * Tracks the device's network state as an Rx stream. A BehaviorSubject is seeded with the state
 * read at construction and re-read on each connectivity or Wi-Fi state broadcast that the inner
 * receiver gets. Subscribers see OFFLINE, WIFI or CELLULAR with repeats dropped, or the mapped
 * Connectivity value. The receiver is registered in the constructor, and close() both unregisters
 * it and completes the subject.
 */
package org.alrilix.android.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import java.io.Closeable;
import java.io.IOException;

import org.alrilix.core.net.ConnectivityMonitor;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class AndroidConnectivityMonitor implements Closeable, ConnectivityMonitor {
    private final Context mContext;
    private final BehaviorSubject<ConnectivityType> mConnectivityTypeSubject;
    private final ConnectivityMonitoringReceiver mConnectivityMonitoringReceiver;

    public AndroidConnectivityMonitor(Context context) {
        mContext = Preconditions.checkNotNull(context);
        // Seeding the subject means new subscribers, and getCurrentConnectivity, get a value at
        // once instead of waiting for the first broadcast.
        mConnectivityTypeSubject = BehaviorSubject.create(getConnectivityType());
        mConnectivityMonitoringReceiver = new ConnectivityMonitoringReceiver();

        IntentFilter intentFilter = createIntentFilter();
        // Registered last, after the subject exists, because each broadcast pushes into that
        // subject.
        context.registerReceiver(mConnectivityMonitoringReceiver, intentFilter);
    }

    private static IntentFilter createIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        return filter;
    }

    public Observable<Connectivity> getConnectivityObservable() {
        // Repeats are dropped again after mapping, so if two different types map to the same
        // Connectivity value, no duplicate is emitted.
        return getConnectivityTypeObservable()
                .map(ConnectivityType::toConnectivity)
                .distinctUntilChanged();
    }

    public Observable<ConnectivityType> getConnectivityTypeObservable() {
        return mConnectivityTypeSubject.distinctUntilChanged();
    }

    @Override
    public Connectivity getCurrentConnectivity() {
        // Returns at once because the BehaviorSubject replays its latest value. After close() the
        // completed subject emits nothing, so first() throws NoSuchElementException.
        return getConnectivityObservable()
                .toBlocking()
                .first();
    }

    @Override
    public void close() throws IOException {
        mContext.unregisterReceiver(mConnectivityMonitoringReceiver);
        mConnectivityTypeSubject.onCompleted();
    }

    private ConnectivityType getConnectivityType() {
        Optional<NetworkInfo> networkInfoOptional = getNetworkInfo();

        // With no active network the Optional is absent and this is false, giving OFFLINE. A
        // network that is still connecting already counts as online.
        boolean connectedOrConnecting = networkInfoOptional
                .transform(NetworkInfo::isConnectedOrConnecting)
                .or(false);

        if (connectedOrConnecting) {
            boolean isWifi = networkInfoOptional
                    .transform(NetworkInfo::getType)
                    .transform(AndroidConnectivityMonitor::networkTypeIsWifi)
                    .or(false);

            return isWifi ? ConnectivityType.WIFI : ConnectivityType.CELLULAR;
        } else {
            return ConnectivityType.OFFLINE;
        }
    }

    @VisibleForTesting
    void connectivityReceiverDidReceiveBroadcast() {
        // Each broadcast re-reads the state even if nothing changed; identical repeats are
        // filtered out in getConnectivityTypeObservable, not here.
        mConnectivityTypeSubject.onNext(getConnectivityType());
    }

    private Optional<NetworkInfo> getNetworkInfo() {
        ConnectivityManager cm = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return Optional.fromNullable(cm.getActiveNetworkInfo());
    }

    /**
     * Ethernet and WiMAX are reported as WIFI. For example, a connecting Ethernet network yields
     * WIFI, while a mobile network yields CELLULAR.
     */
    private static boolean networkTypeIsWifi(int networkType) {
        return networkType == ConnectivityManager.TYPE_WIFI
                || networkType == ConnectivityManager.TYPE_ETHERNET
                || networkType == ConnectivityManager.TYPE_WIMAX;
    }

    private final class ConnectivityMonitoringReceiver extends BroadcastReceiver {
        ConnectivityMonitoringReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            connectivityReceiverDidReceiveBroadcast();
        }
    }
}
