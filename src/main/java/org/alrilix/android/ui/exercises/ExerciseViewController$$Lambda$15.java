/*
 * Action1 that captures both a controller and the Exercise given to the factory. When the stream
 * emits, the value is cast to ExerciseWebViewController and passed, after that exercise, to
 * _lambda$initializeExerciseManager$17. The exercise is fixed at creation, so every later emission
 * is paired with the same one.
 */
package org.alrilix.android.ui.exercises;

import java.lang.invoke.LambdaForm$Hidden;

import org.alrilix.core.topictree.models.Exercise;

import rx.functions.Action1;

final class ExerciseViewController$$Lambda$15 implements Action1 {
    private final ExerciseViewController controller;
    private final Exercise exercise;
    
    private ExerciseViewController$$Lambda$15(final ExerciseViewController controller, final Exercise exercise) {
        this.controller = controller;
        this.exercise = exercise;
    }
    
    public static Action1 lambdaFactory$(final ExerciseViewController exerciseViewController, final Exercise exercise) {
        return new ExerciseViewController$$Lambda$15(exerciseViewController, exercise);
    }
    
    @Override
    @LambdaForm$Hidden
    public void call(final Object o) {
        this.controller._lambda$initializeExerciseManager$17(this.exercise, (ExerciseWebViewController)o);
    }
}
