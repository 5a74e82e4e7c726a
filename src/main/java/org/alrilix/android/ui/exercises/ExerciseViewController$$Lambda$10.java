/*
 * Adapts an Action1 callback to the controller: each emitted value is cast to ExerciseTask and
 * handed to _lambda$initializeExerciseManager$14 on the ExerciseViewController captured at
 * creation. Because it holds that controller, each factory call builds a new adapter instead of
 * sharing one.
 */
package org.alrilix.android.ui.exercises;

import java.lang.invoke.LambdaForm$Hidden;

import org.alrilix.core.tasks.models.ExerciseTask;

import rx.functions.Action1;

final class ExerciseViewController$$Lambda$10 implements Action1 {
    private final ExerciseViewController controller;
    
    private ExerciseViewController$$Lambda$10(final ExerciseViewController controller) {
        this.controller = controller;
    }
    
    public static Action1 lambdaFactory$(final ExerciseViewController exerciseViewController) {
        return new ExerciseViewController$$Lambda$10(exerciseViewController);
    }
    
    @Override
    @LambdaForm$Hidden
    public void call(final Object o) {
        this.controller._lambda$initializeExerciseManager$14((ExerciseTask)o);
    }
}
