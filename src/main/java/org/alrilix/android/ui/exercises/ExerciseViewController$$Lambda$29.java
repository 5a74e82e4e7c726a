/*
 * Stateless Func1 that turns an emitted Map into its values collection and drops the keys. For a
 * map with two entries it returns a two-element view backed by that map. The shared instance is
 * reused everywhere.
 */
package org.alrilix.android.ui.exercises;

import java.util.Map;

import rx.functions.Func1;

final class ExerciseViewController$$Lambda$29 implements Func1 {
    private static final ExerciseViewController$$Lambda$29 instance;
    
    static {
        instance = new ExerciseViewController$$Lambda$29();
    }
    
    private ExerciseViewController$$Lambda$29() {
    }
    
    public static Func1 lambdaFactory$() {
        return ExerciseViewController$$Lambda$29.instance;
    }
    
    @Override
    public Object call(final Object o) {
        return ((Map)o).values();
    }
}
