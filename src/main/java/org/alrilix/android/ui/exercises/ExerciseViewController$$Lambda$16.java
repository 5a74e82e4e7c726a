/*
 * Stateless Func2 that joins an ExerciseTask from the first source and an ExerciseProblemState
 * from the second into an android Pair. Argument order decides pair order, so swapping the sources
 * breaks the casts. Every factory call returns the same static instance.
 */
package org.alrilix.android.ui.exercises;

import android.util.Pair;


import org.alrilix.core.exercises.models.ExerciseProblemState;
import org.alrilix.core.tasks.models.ExerciseTask;

import rx.functions.Func2;

final class ExerciseViewController$$Lambda$16 implements Func2 {
    private static final ExerciseViewController$$Lambda$16 instance;
    
    static {
        instance = new ExerciseViewController$$Lambda$16();
    }
    
    private ExerciseViewController$$Lambda$16() {
    }
    
    public static Func2 lambdaFactory$() {
        return ExerciseViewController$$Lambda$16.instance;
    }
    
    @Override
    public Object call(final Object o, final Object o2) {
        return Pair.create((ExerciseTask)o, (ExerciseProblemState)o2);
    }
}
