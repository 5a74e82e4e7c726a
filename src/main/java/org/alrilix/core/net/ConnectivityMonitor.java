/*
 * Describes a source of network state. Callers can read the current online or offline status, or
 * subscribe to observables of that status and of the transport type. Each ConnectivityType maps to
 * exactly one Connectivity, so a stream of types can be reduced to plain online or offline values.
 */
package org.alrilix.core.net;

import com.google.common.base.Preconditions;

import rx.Observable;

/**
 * Monitoring class to determine the current state of connectivity.
 */
public interface ConnectivityMonitor {
    /**
     * WIFI and CELLULAR both map to ONLINE, and only OFFLINE maps to OFFLINE. Any new type has to
     * be given its Connectivity here, and the constructor rejects null.
     */
    enum ConnectivityType {
        OFFLINE(Connectivity.OFFLINE),
        WIFI(Connectivity.ONLINE),
        CELLULAR(Connectivity.ONLINE);

        private final Connectivity mConnectivity;

        ConnectivityType(Connectivity connectivity) {
            mConnectivity = Preconditions.checkNotNull(connectivity);
        }

        public Connectivity toConnectivity() {
            return mConnectivity;
        }
    }

    enum Connectivity {
        ONLINE,
        OFFLINE;

        /**
         * For example, fromBoolean(true) gives ONLINE and fromBoolean(false) gives OFFLINE.
         */
        public static Connectivity fromBoolean(boolean isOnline) {
            return isOnline ? ONLINE : OFFLINE;
        }

        public boolean isOnline() {
            return this == ONLINE;
        }

        public boolean isOffline() {
            return this == OFFLINE;
        }
    }

    Connectivity getCurrentConnectivity();

    Observable<Connectivity> getConnectivityObservable();

    Observable<ConnectivityType> getConnectivityTypeObservable();
}
