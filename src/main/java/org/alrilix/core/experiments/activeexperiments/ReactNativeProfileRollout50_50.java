/*
 * Defines a local experiment that splits users between a default alternative and a React Native
 * alternative. The single INSTANCE supplies the experiment id and the fallback alternative, and it
 * makes its decision through an English-only BigBingo decider.
 */
package org.alrilix.core.experiments.activeexperiments;

import com.google.common.base.Optional;

import java.util.Arrays;

import org.alrilix.core.experiments.deciders.BigBingoDeciders;
import org.alrilix.core.experiments.models.LocalExperiment;
import org.alrilix.core.experiments.models.WeightedAlternative;

public final class ReactNativeProfileRollout50_50 extends LocalExperiment<ReactNativeProfileRollout50_50.Alternative> {
    public static final ReactNativeProfileRollout50_50 INSTANCE = new ReactNativeProfileRollout50_50();

    private ReactNativeProfileRollout50_50() {
    }

    @Override
    public String id() {
        return "android_rn_profile_rollout_50_50";
    }

    @Override
    public Optional<Alternative> decideAlternativeFromUserData(UserData data) {
        // The equal weights of 50.0 and 50.0 give both alternatives the same share. The id passed
        // last comes from INSTANCE, which is the only instance the private constructor allows.
        return BigBingoDeciders.<Alternative>english_only().decide(Arrays.asList(
                WeightedAlternative.create(Alternative.DEFAULT, 50.0),
                WeightedAlternative.create(Alternative.REACT_NATIVE, 50.0)
        ), data, INSTANCE.id());
    }

    @Override
    public Alternative getDefaultAlternative() {
        return Alternative.DEFAULT;
    }

    public enum Alternative {
        DEFAULT,
        REACT_NATIVE
    }
}
