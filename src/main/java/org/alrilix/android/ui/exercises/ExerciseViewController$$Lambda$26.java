/*
 * Func1 bound to one controller instance: each Boolean emission is mapped through that
 * controller's _lambda$loadData$24, and the result is sent downstream. Because it needs the
 * instance, each factory call allocates a new adapter instead of sharing one.
 */
package org.alrilix.android.ui.exercises;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class ExerciseViewController$$Lambda$26 implements Func1 {
    private final ExerciseViewController controller;
    
    private ExerciseViewController$$Lambda$26(final ExerciseViewController controller) {
        this.controller = controller;
    }
    
    public static Func1 lambdaFactory$(final ExerciseViewController exerciseViewController) {
        return new ExerciseViewController$$Lambda$26(exerciseViewController);
    }
    
    @Override
    @LambdaForm$Hidden
    public Object call(final Object o) {
        return this.controller._lambda$loadData$24((Boolean)o);
    }
}
