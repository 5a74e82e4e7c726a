/*
 * Stateless Func1 that casts each emitted value to Collection, maps it through the static
 * ExerciseViewController._lambda$fetchRelatedVideos$27 and returns the result unchanged. Every
 * factory call reuses the single static instance.
 */
package org.alrilix.android.ui.exercises;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.Collection;

import rx.functions.Func1;

final class ExerciseViewController$$Lambda$30 implements Func1 {
    private static final ExerciseViewController$$Lambda$30 instance;
    
    static {
        instance = new ExerciseViewController$$Lambda$30();
    }
    
    private ExerciseViewController$$Lambda$30() {
    }
    
    public static Func1 lambdaFactory$() {
        return ExerciseViewController$$Lambda$30.instance;
    }
    
    @Override
    @LambdaForm$Hidden
    public Object call(final Object o) {
        return ExerciseViewController._lambda$fetchRelatedVideos$27((Collection)o);
    }
}
