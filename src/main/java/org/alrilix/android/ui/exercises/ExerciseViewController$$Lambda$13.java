/*
 * Action1 bound to one ExerciseViewController: each emitted value is cast to an android Pair and
 * passed to that controller's _lambda$initializeExerciseManager$16. Unlike the stateless adapters,
 * it holds a controller reference, so each factory call creates a fresh object.
 */
package org.alrilix.android.ui.exercises;

import android.util.Pair;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class ExerciseViewController$$Lambda$13 implements Action1 {
    private final ExerciseViewController controller;
    
    private ExerciseViewController$$Lambda$13(final ExerciseViewController controller) {
        this.controller = controller;
    }
    
    public static Action1 lambdaFactory$(final ExerciseViewController exerciseViewController) {
        return new ExerciseViewController$$Lambda$13(exerciseViewController);
    }
    
    @Override
    @LambdaForm$Hidden
    public void call(final Object o) {
        this.controller._lambda$initializeExerciseManager$16((Pair)o);
    }
}
