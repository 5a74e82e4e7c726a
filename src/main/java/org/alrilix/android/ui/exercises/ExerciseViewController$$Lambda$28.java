/*
 * Action1 that captures a controller and an Exercise. Each Boolean emission is passed, after that
 * exercise, to the controller's _lambda$loadData$26. The Exercise is bound at creation, so it is
 * the exercise seen by every later emission, whatever the Boolean value is.
 */
package org.alrilix.android.ui.exercises;

import java.lang.invoke.LambdaForm$Hidden;

import org.alrilix.core.topictree.models.Exercise;

import rx.functions.Action1;

final class ExerciseViewController$$Lambda$28 implements Action1 {
    private final ExerciseViewController controller;
    private final Exercise exercise;
    
    private ExerciseViewController$$Lambda$28(final ExerciseViewController controller, final Exercise exercise) {
        this.controller = controller;
        this.exercise = exercise;
    }
    
    public static Action1 lambdaFactory$(final ExerciseViewController exerciseViewController, final Exercise exercise) {
        return new ExerciseViewController$$Lambda$28(exerciseViewController, exercise);
    }
    
    @Override
    @LambdaForm$Hidden
    public void call(final Object o) {
        this.controller._lambda$loadData$26(this.exercise, (Boolean)o);
    }
}
