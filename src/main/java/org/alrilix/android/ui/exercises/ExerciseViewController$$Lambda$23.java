/*
 * Stateless Func1 that maps a Guava Optional to whether it holds a value, returning the result as
 * a boxed Boolean. For example, Optional.absent() yields false and Optional.of(x) yields true. The
 * one instance is shared by every caller.
 */
package org.alrilix.android.ui.exercises;

import com.google.common.base.Optional;


import rx.functions.Func1;

final class ExerciseViewController$$Lambda$23 implements Func1 {
    private static final ExerciseViewController$$Lambda$23 instance;
    
    static {
        instance = new ExerciseViewController$$Lambda$23();
    }
    
    private ExerciseViewController$$Lambda$23() {
    }
    
    public static Func1 lambdaFactory$() {
        return ExerciseViewController$$Lambda$23.instance;
    }
    
    @Override
    public Object call(final Object o) {
        return ((Optional)o).isPresent();
    }
}
