/*
 * Runs a local search experiment through a single shared instance, choosing between the default
 * and React Native alternatives with an English-only weighted decider and keeping the default as
 * the fallback.
 */
package org.alrilix.core.experiments.activeexperiments;

import com.google.common.base.Optional;

import java.util.Arrays;

import org.alrilix.core.experiments.deciders.BigBingoDeciders;
import org.alrilix.core.experiments.models.LocalExperiment;
import org.alrilix.core.experiments.models.WeightedAlternative;

public final class ReactNativeSearchRollout90_10 extends LocalExperiment<ReactNativeSearchRollout90_10.Alternative> {
    public static final ReactNativeSearchRollout90_10 INSTANCE = new ReactNativeSearchRollout90_10();

    @Override
    public Optional<Alternative> decideAlternativeFromUserData(LocalExperiment.UserData data) {
        // The weights 90.0 and 10.0 sum to 100, which puts about nine in ten eligible users on
        // DEFAULT; the user data and this experiment's id go to the decider as well.
        return BigBingoDeciders.<Alternative>english_only().decide(Arrays.asList(
                WeightedAlternative.create(Alternative.DEFAULT, 90.0),
                WeightedAlternative.create(Alternative.REACT_NATIVE, 10.0)
        ), data, INSTANCE.id());
    }

    @Override
    public Alternative getDefaultAlternative() {
        return Alternative.DEFAULT;
    }

    @Override
    public String id() {
        // The decider receives this same string.
        return "android_rn_search_rollout_90_10_v2";
    }

    /**
     * A private constructor keeps INSTANCE the only instance.
     */
    private ReactNativeSearchRollout90_10() {}

    public enum Alternative {
        DEFAULT,
        REACT_NATIVE
    }
}
