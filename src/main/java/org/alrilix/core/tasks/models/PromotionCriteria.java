package org.alrilix.core.tasks.models;

import com.google.common.base.Optional;

/**
 * Criteria to check for promotion progress.
 */
public abstract class PromotionCriteria {

    /**
     * A promotion criteria object that always passes the promotion check.
     */
    public static final PromotionCriteria NONE = new AutoValue_PromotionCriteria(Optional.absent());

    public static PromotionCriteria withMinimumScore(int minimumScore) {
        return new AutoValue_PromotionCriteria(Optional.of(minimumScore));
    }

    /**
     * The inclusive percentage check: 7 of 8 is 87.5, which meets a minimum of 85. With attempted
     * 0, zero correct gives NaN and fails, while more gives infinity and passes.
     */
    public boolean isMet(int correct, int attempted) {
        if (!optionalMinimumScore().isPresent()) {
            return true;
        } else {
            float percentScore = ((float) correct / attempted) * 100;
            return percentScore >= optionalMinimumScore().get();
        }
    }

    abstract Optional<Integer> optionalMinimumScore();

    /**
     * The fewest correct answers out of attempted that meet the criteria; attempted when even all
     * correct would not.
     */
    public int minimumNumNeededToMeet(int attempted) {
        int needed = 0;
        while (needed < attempted && !isMet(needed, attempted)) {
            needed++;
        }
        return needed;
    }
}
