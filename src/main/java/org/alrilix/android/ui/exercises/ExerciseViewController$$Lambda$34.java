/*
 * Action1 that captures a controller and a PromotionCriteria. Each emitted EndOfTaskData is
 * handed, after that criteria, to the controller's _lambda$showEndOfTaskScreen$30. The criteria is
 * fixed when the action is created, so one action always pairs its emissions with the same
 * criteria, even when later emissions carry different task data.
 */
package org.alrilix.android.ui.exercises;

import java.lang.invoke.LambdaForm$Hidden;

import org.alrilix.core.tasks.models.PromotionCriteria;

import rx.functions.Action1;

final class ExerciseViewController$$Lambda$34 implements Action1 {
    private final ExerciseViewController controller;
    private final PromotionCriteria promotionCriteria;
    
    private ExerciseViewController$$Lambda$34(final ExerciseViewController controller, final PromotionCriteria promotionCriteria) {
        this.controller = controller;
        this.promotionCriteria = promotionCriteria;
    }
    
    public static Action1 lambdaFactory$(final ExerciseViewController exerciseViewController, final PromotionCriteria promotionCriteria) {
        return new ExerciseViewController$$Lambda$34(exerciseViewController, promotionCriteria);
    }
    
    @Override
    @LambdaForm$Hidden
    public void call(final Object o) {
        this.controller._lambda$showEndOfTaskScreen$30(this.promotionCriteria, (ExerciseViewController.EndOfTaskData)o);
    }
}
