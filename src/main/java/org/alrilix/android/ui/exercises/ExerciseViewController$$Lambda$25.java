/*
 * Stateless Func1 that casts each emitted value to Boolean, maps it through the static
 * ExerciseViewController._lambda$loadData$23 and returns that result. Every factory call reuses
 * the one static instance.
 */
package org.alrilix.android.ui.exercises;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class ExerciseViewController$$Lambda$25 implements Func1 {
    private static final ExerciseViewController$$Lambda$25 instance;
    
    static {
        instance = new ExerciseViewController$$Lambda$25();
    }
    
    private ExerciseViewController$$Lambda$25() {
    }
    
    public static Func1 lambdaFactory$() {
        return ExerciseViewController$$Lambda$25.instance;
    }
    
    @Override
    @LambdaForm$Hidden
    public Object call(final Object o) {
        return ExerciseViewController._lambda$loadData$23((Boolean)o);
    }
}
