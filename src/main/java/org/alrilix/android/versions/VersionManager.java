/*
 * Detects app version changes by comparing a version code stored in private shared preferences
 * with a constant built into the class. AbstractChangeDetector supplies the surrounding logic, and
 * this class fills in its hooks: reading the stored code, reporting the current code, saving a
 * code and notifying handlers. Each handler is resolved lazily and receives the old version, which
 * is absent when nothing was stored, along with the new one.
 */
package org.alrilix.android.versions;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;

import dagger.Lazy;

import java.util.List;

import org.alrilix.android.AbstractChangeDetector;

public final class VersionManager extends AbstractChangeDetector<Integer> {

    private static final int VERSION_CODE = 100448;
    private static final String VERSION_CODE_PREFS_KEY = "version_code";
    private static final String PREFS_NAME = "org.alrilix.android.version_manager";

    private final SharedPreferences mPreferences;
    private final List<Lazy<? extends VersionUpdateHandler>> mHandlers;

    public VersionManager(
            Context context,
            List<Lazy<? extends VersionUpdateHandler>> handlers) {
        // ImmutableList.copyOf fixes the handler set at construction and rejects null elements, so
        // a null handler fails here rather than during notification.
        mHandlers = ImmutableList.copyOf(handlers);
        mPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Override
    protected Optional<Integer> getPreviousValue() {
        // A 0 is returned when no code is stored, and it is read as "no previous version". A
        // stored 0 therefore looks the same as a first run.
        int previousVersionCode = mPreferences.getInt(VERSION_CODE_PREFS_KEY, 0);
        if (previousVersionCode == 0) {
            return Optional.absent();
        } else {
            return Optional.of(previousVersionCode);
        }
    }

    @Override
    protected Integer getCurrentValue() {
        return VERSION_CODE;
    }

    @Override
    protected void setCurrentValue(Integer currentValue) {
        // apply() writes to disk asynchronously, but it updates the in-memory preferences at once,
        // so a later getPreviousValue sees the new code.
        mPreferences.edit().putInt(VERSION_CODE_PREFS_KEY, currentValue).apply();
    }

    @Override
    protected void runHandlers(Optional<Integer> previousValue, Integer currentValue) {
        for (Lazy<? extends VersionUpdateHandler> handler : mHandlers) {
            // Lazy.get() creates each handler on first use. Handlers run in list order, and an
            // exception from one stops the handlers after it.
            handler.get().appWasUpdatedToVersion(previousValue, currentValue);
        }
    }

    public interface VersionUpdateHandler {
        void appWasUpdatedToVersion(Optional<Integer> previousVersion, int newVersion);
    }
}
