/*
 * Defines a local experiment that splits users between a default alternative and a React Native
 * alternative, favouring the default. The single INSTANCE supplies the experiment id and the
 * fallback alternative, and it makes its decision through an English-only BigBingo decider.
 */
package org.alrilix.core.experiments.activeexperiments;

import com.google.common.base.Optional;

import java.util.Arrays;

import org.alrilix.core.experiments.deciders.BigBingoDeciders;
import org.alrilix.core.experiments.models.LocalExperiment;
import org.alrilix.core.experiments.models.WeightedAlternative;

public final class ReactNativeSubjectTopicRollout70_30 extends LocalExperiment<ReactNativeSubjectTopicRollout70_30.Alternative> {
    public static final ReactNativeSubjectTopicRollout70_30 INSTANCE = new ReactNativeSubjectTopicRollout70_30();

    private ReactNativeSubjectTopicRollout70_30() {
    }

    @Override
    public Alternative getDefaultAlternative() {
        return Alternative.DEFAULT;
    }

    @Override
    public String id() {
        return "android_rn_subjects_topics_rollout_90_10";
    }

    @Override
    public Optional<Alternative> decideAlternativeFromUserData(UserData data) {
        // The weights of 70.0 for DEFAULT and 30.0 for REACT_NATIVE sum to 100. The id passed last
        // is the string that id() returns, read through INSTANCE, which is the only instance.
        return BigBingoDeciders.<Alternative>english_only().decide(Arrays.asList(
                WeightedAlternative.create(Alternative.DEFAULT, 70.0),
                WeightedAlternative.create(Alternative.REACT_NATIVE, 30.0)
        ), data, INSTANCE.id());
    }

    public enum Alternative {
        DEFAULT,
        REACT_NATIVE
    }
}
