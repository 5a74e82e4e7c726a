/*
 * Builds the analytics pieces: a conversion database opened through its factory and a JSON
 * converter. It also builds an AnalyticsManager wired to that database and the connectivity
 * monitor. Two observables turn each API client session into an optional ConversionApi.
 */
package org.alrilix.android.dependencies.modules;

import rx.Observable;
import org.alrilix.core.net.api.ConversionApi;
import org.alrilix.core.net.api.ApiClientManager;
import com.google.common.base.Optional;
import android.content.Context;

import org.alrilix.android.Application;
import org.alrilix.android.database.ConversionDatabaseFactory;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.ConnectivityMonitor;
import org.alrilix.core.tracking.AnalyticsManager;
import org.alrilix.core.tracking.ConversionJsonConverter;
import org.alrilix.core.tracking.models.DisplayMetrics;
import org.alrilix.core.tracking.persistence.ConversionDatabase;

import rx.schedulers.Schedulers;

public final class TrackingModule {
    public ConversionDatabase conversionDatabase(Context context, KALogger.Factory loggerFactory) {
        return new ConversionDatabaseFactory(context, loggerFactory).createDatabase();
    }

    public ConversionJsonConverter conversionJsonConverter() {
        return new ConversionJsonConverter();
    }

    public AnalyticsManager analyticsManager(
            ConversionDatabase conversionDatabase,
            ConnectivityMonitor connectivityMonitor,
            KALogger.Factory loggerFactory,
            DisplayMetrics displayMetrics) {
        // The manager gets its own tagged logger, a new-thread scheduler and the locale from
        // Application.DEVICE_LOCALE, in the constructor's parameter order.
        return new AnalyticsManager(
                conversionDatabase,
                connectivityMonitor,
                loggerFactory.createForTagClass(AnalyticsManager.class),
                displayMetrics,
                Schedulers.newThread(),
                30L,
                Application.DEVICE_LOCALE);
    }

    public Observable<Optional<ConversionApi>> conversionApiObservable(ApiClientManager apiClientManager) {
        // Emits one value per session, always present, whether or not a user is signed in.
        return apiClientManager.getApiClientSessions()
                .map(apiClientSession -> Optional.of(apiClientSession.value().conversionApi));
    }

    /**
     * Present only while a user is signed in.
     */
    public Observable<Optional<ConversionApi>> authenticatedConversionsApiObservable(
            ApiClientManager apiClientManager) {
        return apiClientManager.getApiClientSessions()
                .map(apiClientSession -> apiClientSession.userSession().isPresent()
                        ? Optional.of(apiClientSession.value().conversionApi)
                        : Optional.<ConversionApi>absent());
    }
}
