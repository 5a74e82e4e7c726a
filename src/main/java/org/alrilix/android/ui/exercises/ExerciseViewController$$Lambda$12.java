/*
 * Stateless Func1 that casts each emitted value to an android Pair and maps it through the static
 * ExerciseViewController._lambda$initializeExerciseManager$15, returning that method's result
 * unchanged. It captures no controller instance, so one shared instance is reused.
 */
package org.alrilix.android.ui.exercises;

import android.util.Pair;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class ExerciseViewController$$Lambda$12 implements Func1 {
    private static final ExerciseViewController$$Lambda$12 instance;
    
    static {
        instance = new ExerciseViewController$$Lambda$12();
    }
    
    private ExerciseViewController$$Lambda$12() {
    }
    
    public static Func1 lambdaFactory$() {
        return ExerciseViewController$$Lambda$12.instance;
    }
    
    @Override
    @LambdaForm$Hidden
    public Object call(final Object o) {
        return ExerciseViewController._lambda$initializeExerciseManager$15((Pair)o);
    }
}
