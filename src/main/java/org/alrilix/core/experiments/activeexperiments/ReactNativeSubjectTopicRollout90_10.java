package org.alrilix.core.experiments.activeexperiments;

import com.google.common.base.Optional;

import java.util.Arrays;

import org.alrilix.core.experiments.deciders.BigBingoDeciders;
import org.alrilix.core.experiments.models.LocalExperiment;
import org.alrilix.core.experiments.models.WeightedAlternative;

/**
 * Experiment for rolling out SubjectTopic screen which
 * is written in ReactNative with the original one which is
 * native.
 */
public final class ReactNativeSubjectTopicRollout90_10
        extends LocalExperiment<ReactNativeSubjectTopicRollout90_10.Alternative> {
    public enum Alternative {
        DEFAULT,
        REACT_NATIVE
    }

    public static final ReactNativeSubjectTopicRollout90_10 INSTANCE =
            new ReactNativeSubjectTopicRollout90_10();

    // Make it a singleton, since its constructor should never be called more
    // than once.
    private ReactNativeSubjectTopicRollout90_10() {
    }

    @Override
    public Alternative getDefaultAlternative() {
        return Alternative.DEFAULT;
    }

    @Override
    public String id() {
        // The decider receives this id with the user data, so editing the string changes the key
        // under which users are assigned.
        return "android_rn_subjects_topics_rollout_90_10";
    }

    @Override
    public Optional<Alternative> decideAlternativeFromUserData(UserData userData) {
        // Weights 90 and 10 sum to 100, so REACT_NATIVE gets a tenth of the total weight. The
        // class name repeats this split and should change along with it.
        return BigBingoDeciders.<Alternative>english_only().decide(
                Arrays.asList(
                        WeightedAlternative.create(Alternative.DEFAULT, 90),
                        WeightedAlternative.create(Alternative.REACT_NATIVE, 10)),
                userData,
                INSTANCE.id());
    }
}
