/*
 * Defines a two-way local experiment, DEFAULT versus REACT_NATIVE, reached through one shared
 * instance. Its id string names the experiment and is passed to the decider together with the user
 * data, and DEFAULT is reported as the default alternative.
 */
package org.alrilix.core.experiments.activeexperiments;

import com.google.common.base.Optional;

import java.util.Arrays;

import org.alrilix.core.experiments.deciders.BigBingoDeciders;
import org.alrilix.core.experiments.models.LocalExperiment;
import org.alrilix.core.experiments.models.WeightedAlternative;

public final class TopicQuizRollout90_10 extends LocalExperiment<TopicQuizRollout90_10.Alternative> {

    /**
     * This is the only instance, because the constructor is private. The decider call below reads
     * its id.
     */
    public static final TopicQuizRollout90_10 INSTANCE = new TopicQuizRollout90_10();

    private TopicQuizRollout90_10() {}

    public enum Alternative {
        DEFAULT,
        REACT_NATIVE
    }

    @Override
    public Alternative getDefaultAlternative() {
        return Alternative.DEFAULT;
    }

    @Override
    public String id() {
        return "android_topic_quiz_rollout_90_10";
    }

    @Override
    public Optional<Alternative> decideAlternativeFromUserData(LocalExperiment.UserData userData) {
        // The decider built by english_only gets weight 90 for DEFAULT and weight 10 for
        // REACT_NATIVE, in that order.
        return BigBingoDeciders.<Alternative>english_only().decide(Arrays.asList(
                WeightedAlternative.create(Alternative.DEFAULT, 90.0),
                WeightedAlternative.create(Alternative.REACT_NATIVE, 10.0)), userData, INSTANCE.id());
    }
}
