package org.alrilix.android;

import com.google.common.base.Optional;

/**
 * Class for running handlers when a value has changed.
 *
 * Usage:
 * When the value (e.g. a Preference, or other piece of observed state) has
 * changed, call detectUpdates(). This is a no-op when the value hasn't
 * changed, otherwise it runs runHandlers.
 *
 * @param <T> The type of the observed value.
 */
public abstract class AbstractChangeDetector<T> {
    /**
     * Run handlers with the new value if the value has changed.
     *
     * Does nothing if the value has not changed, otherwise it runs runHandlers.
     */
    public final void detectUpdates() {
        Optional<T> oldValue = getPreviousValue();
        T newValue = getCurrentValue();

        // An empty previous value always counts as a change, so the first run calls the handlers
        // with an absent old value.
        if (!oldValue.isPresent() || !oldValue.get().equals(newValue)) {
            // The handlers see the old stored value because the new one is not saved until after
            // they return.
            runHandlers(oldValue, newValue);

            // This is stored only after the handlers finish. If a handler throws, the old value
            // stays and the next detectUpdates reports the same change again.
            setCurrentValue(newValue);
        }
    }

    /**
     * Run all this class's handlers.
     *
     * @param oldValue The old value of the observed piece of state. When empty,
     *     it means no value has been stored yet.
     * @param newValue The new value of the observed piece of state.
     */
    protected abstract void runHandlers(Optional<T> oldValue, T newValue);

    /**
     * Get the old value, from which the new value is compared.
     *
     * @return If the old value has been previously set, returns the old value.
     *     Otherwise, returns empty.
     */
    protected abstract Optional<T> getPreviousValue();

    /**
     * Set the current value, which is retrieved as the old value next time
     * detectUpdates is called.
     *
     * @param newValue The value to store for later runs of detectUpdates.
     */
    protected abstract void setCurrentValue(T newValue);

    /**
     * Get the new value, which will later be accessible as the old value next
     * time detectUpdates is called.
     *
     * @return The current value.
     */
    protected abstract T getCurrentValue();
}
