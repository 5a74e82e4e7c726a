package org.alrilix.core.experiments.models;

import com.google.common.base.Optional;

import java.util.Locale;

public abstract class LocalExperiment<T extends Enum> extends Experiment<T> {

    public static abstract class UserData {
        /**
         * Both arguments must be non-null. Pass Optional.absent() when there is no bingo id.
         */
        public static UserData create(Optional<String> bingo_id, Locale locale) {
            return new AutoValue_LocalExperiment_UserData(bingo_id, locale);
        }

        public abstract Optional<String> bingoId();

        public abstract Locale locale();
    }

    /**
     * Names the experiment; the deciders also hash it to bucket users.
     */
    public abstract String id();

    /**
     * The alternative a user gets when the decider places them in none.
     */
    public abstract T getDefaultAlternative();

    /**
     * Absent means the user is not placed in any alternative.
     */
    public abstract Optional<T> decideAlternativeFromUserData(UserData userData);
}
