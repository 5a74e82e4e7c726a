/*
 * Defines the stored count of assignments as a single int preference with key and default.
 */
package org.alrilix.core.prefs;

/**
 * A preference for storing the number of assignments.
 */
public final class AssignmentCountPreference implements IntPreference {
    /**
     * The only instance, as the constructor is private.
     */
    public static final AssignmentCountPreference INSTANCE = new AssignmentCountPreference();

    private AssignmentCountPreference() {}

    @Override
    public String getKey() {
        return "assignment_count";
    }

    @Override
    public int getDefaultValue() {
        // The value to use when no count has been stored.
        return 0;
    }
}
