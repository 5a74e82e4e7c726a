/*
 * Splits users between the default Search screen and a React Native one as a single shared
 * experiment instance. The decider from BigBingoDeciders.english_only() picks between two weighted
 * alternatives, using the user data and this experiment's id. getDefaultAlternative supplies
 * DEFAULT.
 */
package org.alrilix.core.experiments.activeexperiments;

import com.google.common.base.Optional;

import java.util.Arrays;

import org.alrilix.core.experiments.deciders.BigBingoDeciders;
import org.alrilix.core.experiments.models.LocalExperiment;
import org.alrilix.core.experiments.models.WeightedAlternative;

/**
 * Experiment for controlling the rollout percentage of ReactNative Search
 * screen.
 */
public final class ReactNativeSearchRollout50_50
        extends LocalExperiment<ReactNativeSearchRollout50_50.Alternative> {
    public enum Alternative {
        DEFAULT,
        REACT_NATIVE
    }

    public static final ReactNativeSearchRollout50_50 INSTANCE = new ReactNativeSearchRollout50_50();

    // Make it a singleton, since its constructor should never be called more
    // than once.
    private ReactNativeSearchRollout50_50() {
    }

    @Override
    public Optional<Alternative> decideAlternativeFromUserData(UserData userData) {
        // The weights are equal (50 and 50), so neither alternative is favoured. The result is an
        // Optional and may be absent.
        return BigBingoDeciders.<Alternative>english_only().decide(
                Arrays.asList(
                        WeightedAlternative.create(Alternative.DEFAULT, 50),
                        WeightedAlternative.create(Alternative.REACT_NATIVE, 50)),
                userData,
                INSTANCE.id());
    }

    @Override
    public Alternative getDefaultAlternative() {
        return Alternative.DEFAULT;
    }

    @Override
    public String id() {
        // This id is passed to the decider, so changing it changes the key that assignments are
        // made under.
        return "android_rn_search_rollout_50_50";
    }
}
