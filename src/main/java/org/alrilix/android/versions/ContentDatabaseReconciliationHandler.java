package org.alrilix.android.versions;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import java.util.Locale;

import org.alrilix.android.localization.LocaleManager;
import org.alrilix.core.topictree.persistence.ContentDatabaseUpdateReconciler;
import org.alrilix.core.topictree.persistence.ObservableContentDatabase;

/**
 * A {@link VersionManager.VersionUpdateHandler} and {@link LocaleManager.LocaleUpdateHandler} that
 * runs reconciliation with the content database when the app version or locale changes from a
 * previously known value.
 */
public final class ContentDatabaseReconciliationHandler
        implements LocaleManager.LocaleUpdateHandler, VersionManager.VersionUpdateHandler {
    private final ObservableContentDatabase mContentDatabase;
    private final ContentDatabaseUpdateReconciler mUpdateReconciler;

    /**
     * Both collaborators are required, so a null argument fails here rather than later during an
     * update callback.
     */
    public ContentDatabaseReconciliationHandler(
            ObservableContentDatabase contentDatabase,
            ContentDatabaseUpdateReconciler updateReconciler) {
        mContentDatabase = Preconditions.checkNotNull(contentDatabase);
        mUpdateReconciler = Preconditions.checkNotNull(updateReconciler);
    }

    /**
     * This will run reconciliation with the content database synchronously.
     */
    private void runReconciliation() {
        // Blocks the calling thread until reconciliation terminates. lastOrDefault(null) accepts a
        // stream that emits nothing, and an error from the reconciler is rethrown here.
        mUpdateReconciler.reconcileWithDatabase(mContentDatabase)
                .toBlocking()
                .lastOrDefault(null);
    }

    @Override
    public void appWasUpdatedToVersion(Optional<Integer> previousVersion, int appVersion) {
        if (previousVersion.isPresent()) {
            // Only reconcile when there was a previously recorded version.
            runReconciliation();
        }
    }

    @Override
    public void appLocaleWasChanged(Optional<Locale> previousLocale, Locale currentLocale) {
        // Reconciliation is shared with version updates, so a locale change and an app update each
        // trigger a full pass.
        if (previousLocale.isPresent()) {
            // Only reconcile when there was a previously recorded locale.
            runReconciliation();
        }
    }
}
