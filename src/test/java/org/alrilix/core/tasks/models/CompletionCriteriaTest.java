/*
 * Unit tests for exercise-task completion criteria and promotion thresholds. Each case builds a
 * PracticeTask from a criteria and a history through task(), then asks the criteria or the task
 * whether it is finished.
 */
package org.alrilix.core.tasks.models;

import static org.alrilix.core.exercises.models.ProblemResult.CORRECT;
import static org.alrilix.core.exercises.models.ProblemResult.INCORRECT;
import static org.alrilix.core.exercises.models.ProblemResult.INCORRECT_HINTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.alrilix.core.exercises.models.ProblemResult;
import org.junit.Test;

public class CompletionCriteriaTest {
    /**
     * History entries go in the given order, with the newest last, as the trailing-run
     * expectations below show; PromotionCriteria.NONE keeps promotion out of the result.
     */
    private static ExerciseTask task(ExerciseTaskCompletionCriteria criteria, ProblemResult... history) {
        return PracticeTask.create("t", criteria, Arrays.asList(history), PromotionCriteria.NONE, false);
    }

    @Test
    public void nInARowNeedsAnUnbrokenRunAtTheEnd() {
        NInARowCompletionCriteria criteria = NInARowCompletionCriteria.create(3);
        // Trace for n = 3: the first history ends in only two CORRECT after the INCORRECT, so it
        // fails even though it has four correct overall; the second ends in three.
        assertFalse(criteria.isSatisfiedBy(task(criteria, CORRECT, CORRECT, INCORRECT, CORRECT, CORRECT)));
        assertTrue(criteria.isSatisfiedBy(task(criteria, INCORRECT, CORRECT, CORRECT, CORRECT)));
        // With two trailing CORRECT, one more success makes three, and a failure cannot finish the
        // task.
        assertTrue(task(criteria, INCORRECT, CORRECT, CORRECT).successWillFinishTask());
        assertFalse(task(criteria, INCORRECT, CORRECT, CORRECT).failureWillFinishTask());
    }

    @Test
    public void firstNOrMInARow() {
        FirstNOrMCorrectInARowCompletionCriteria criteria = FirstNOrMCorrectInARowCompletionCriteria.create(2, 4);
        // Two CORRECT at the start meet the first-2 rule. INCORRECT_HINTED breaks the opening run,
        // and the three trailing CORRECT fall short of 4 in a row. Four in a row after an
        // INCORRECT meet the 4-in-a-row rule.
        assertTrue(criteria.isSatisfiedBy(task(criteria, CORRECT, CORRECT)));
        assertFalse(criteria.isSatisfiedBy(task(criteria, CORRECT, INCORRECT_HINTED, CORRECT, CORRECT, CORRECT)));
        assertTrue(criteria.isSatisfiedBy(task(criteria, INCORRECT, CORRECT, CORRECT, CORRECT, CORRECT)));
    }

    @Test
    public void nOfTheLastMCountsOnlyTheWindow() {
        NOfTheLastMCompletionCriteria criteria = NOfTheLastMCompletionCriteria.create(2, 3);
        // Only the last 3 results count: C, I, C has two correct. In the five-long history the
        // window is I, I, C with one correct, so the two earlier CORRECT results are ignored.
        assertTrue(criteria.isSatisfiedBy(task(criteria, CORRECT, INCORRECT, CORRECT)));
        assertFalse(criteria.isSatisfiedBy(task(criteria, CORRECT, CORRECT, INCORRECT, INCORRECT, CORRECT)));
    }

    @Test
    public void promotionCriteriaNeededCorrectAnswers() {
        // 85% of 8 problems is 6.8, which must round up to 7 correct answers; NONE needs none.
        assertEquals(7, PromotionCriteria.withMinimumScore(85).minimumNumNeededToMeet(8));
        assertEquals(0, PromotionCriteria.NONE.minimumNumNeededToMeet(8));
    }
}
