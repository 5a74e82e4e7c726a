/*
 * Defines a two-arm experiment, held in one shared instance, that splits English-locale users
 * evenly between DEFAULT and ENABLED by hashing their bingo id with the experiment id, while other
 * users get no decision.
 */
package org.alrilix.core.experiments.activeexperiments;

import com.google.common.base.Optional;

import java.util.Arrays;

import org.alrilix.core.experiments.deciders.BigBingoDeciders;
import org.alrilix.core.experiments.models.LocalExperiment;
import org.alrilix.core.experiments.models.WeightedAlternative;

public final class MobileUnitMasteryExperiment extends LocalExperiment<MobileUnitMasteryExperiment.Alternative> {
    public enum Alternative {
        DEFAULT,
        ENABLED,
    }

    /**
     * The private constructor keeps this the only instance, and decideAlternativeFromUserData
     * reads its id as the hash key.
     */
    public static final MobileUnitMasteryExperiment INSTANCE = new MobileUnitMasteryExperiment();

    private MobileUnitMasteryExperiment() {
    }

    @Override
    public MobileUnitMasteryExperiment.Alternative getDefaultAlternative() {
        return Alternative.DEFAULT;
    }

    @Override
    public String id() {
        return "mobile_unit_mastery";
    }

    @Override
    public Optional<MobileUnitMasteryExperiment.Alternative> decideAlternativeFromUserData(LocalExperiment.UserData userData) {
        // Returns absent for non-English locales, a missing bingo id or the bot id; otherwise
        // weights 50 and 50 total 100, so a hash fraction of 0.3 gives index 30 and DEFAULT, and
        // 0.8 gives 80 and ENABLED.
        return BigBingoDeciders.<Alternative>english_only()
                .decide(
                        Arrays.asList(
                                WeightedAlternative.create(Alternative.DEFAULT, 50.0),
                                WeightedAlternative.create(Alternative.ENABLED, 50.0)),
                        userData,
                        MobileUnitMasteryExperiment.INSTANCE.id());
    }
}
