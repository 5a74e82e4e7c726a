/*
 * Stateless Func2 that casts both inputs to android Pair and combines them with the static
 * ExerciseViewController._lambda$setUpWebViewController$18, returning its result as is. It
 * captures nothing, so the single static instance serves all callers.
 */
package org.alrilix.android.ui.exercises;

import android.util.Pair;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func2;

final class ExerciseViewController$$Lambda$17 implements Func2 {
    private static final ExerciseViewController$$Lambda$17 instance;
    
    static {
        instance = new ExerciseViewController$$Lambda$17();
    }
    
    private ExerciseViewController$$Lambda$17() {
    }
    
    public static Func2 lambdaFactory$() {
        return ExerciseViewController$$Lambda$17.instance;
    }
    
    @Override
    @LambdaForm$Hidden
    public Object call(final Object o, final Object o2) {
        return ExerciseViewController._lambda$setUpWebViewController$18((Pair)o, (Pair)o2);
    }
}
