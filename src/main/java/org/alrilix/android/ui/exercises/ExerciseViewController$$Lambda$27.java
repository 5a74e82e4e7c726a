/*
 * Stateless Func1 that maps each Boolean through the static
 * ExerciseViewController._lambda$loadData$25 and returns the result. Since it captures nothing,
 * every factory call hands out the one static instance.
 */
package org.alrilix.android.ui.exercises;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class ExerciseViewController$$Lambda$27 implements Func1 {
    private static final ExerciseViewController$$Lambda$27 instance;
    
    static {
        instance = new ExerciseViewController$$Lambda$27();
    }
    
    private ExerciseViewController$$Lambda$27() {
    }
    
    public static Func1 lambdaFactory$() {
        return ExerciseViewController$$Lambda$27.instance;
    }
    
    @Override
    @LambdaForm$Hidden
    public Object call(final Object o) {
        return ExerciseViewController._lambda$loadData$25((Boolean)o);
    }
}
