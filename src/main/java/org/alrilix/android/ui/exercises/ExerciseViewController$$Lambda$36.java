package org.alrilix.android.ui.exercises;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Runnable that calls _lambda$showIrrecoverableErrorView$33 on the controller captured by the
 * factory, so that call can be handed off as a task. Each factory call returns a new Runnable
 * bound to the controller it is given.
 */
final class ExerciseViewController$$Lambda$36 implements Runnable {
    private final ExerciseViewController controller;
    
    private ExerciseViewController$$Lambda$36(final ExerciseViewController controller) {
        this.controller = controller;
    }
    
    public static Runnable lambdaFactory$(final ExerciseViewController exerciseViewController) {
        return new ExerciseViewController$$Lambda$36(exerciseViewController);
    }
    
    @Override
    @LambdaForm$Hidden
    public void run() {
        this.controller._lambda$showIrrecoverableErrorView$33();
    }
}
