/*
 * Defines a local experiment with two alternatives, DEFAULT and REACT_NATIVE, exposed through one
 * shared instance. Assignment passes an 80/20 weighted list, the user data and the experiment id
 * to a decider from BigBingoDeciders.
 */
package org.alrilix.core.experiments.activeexperiments;

import com.google.common.base.Optional;

import java.util.Arrays;

import org.alrilix.core.experiments.deciders.BigBingoDeciders;
import org.alrilix.core.experiments.models.LocalExperiment;
import org.alrilix.core.experiments.models.WeightedAlternative;

public final class ReactNativeProfileRollout80_20
    extends LocalExperiment<ReactNativeProfileRollout80_20.Alternative> {

  public enum Alternative {
    DEFAULT,
    REACT_NATIVE;
  }

  /**
   * The private constructor keeps this the only instance, whose id the decider receives.
   */
  public static final ReactNativeProfileRollout80_20 INSTANCE =
      new ReactNativeProfileRollout80_20();

  private ReactNativeProfileRollout80_20() {}

  @Override
  public String id() {
    return "android_rn_profile_rollout_80_20";
  }

  @Override
  public Alternative getDefaultAlternative() {
    return Alternative.DEFAULT;
  }

  @Override
  public Optional<Alternative> decideAlternativeFromUserData(UserData user) {
    // Weights 80.0 and 20.0 sum to 100; the decider's Optional result is returned unchanged.
    return BigBingoDeciders.<Alternative>english_only().decide(
        Arrays.<WeightedAlternative<Alternative>>asList(
            WeightedAlternative.create(Alternative.DEFAULT, 80.0),
            WeightedAlternative.create(Alternative.REACT_NATIVE, 20.0)),
        user,
        INSTANCE.id());
  }
}
