/*
 * Pairs two values into an android Pair for an RxJava two-source step, casting the first to
 * ContentItemIntents.ResolvedValues and the second to UserContentApi. It holds no state, so one
 * shared instance serves every caller, and a value of the wrong type fails at its cast.
 */
package org.alrilix.android.ui.exercises;

import android.util.Pair;


import org.alrilix.android.ui.ContentItemIntents;
import org.alrilix.core.net.api.UserContentApi;

import rx.functions.Func2;

final class ExerciseViewController$$Lambda$1 implements Func2 {
    private static final ExerciseViewController$$Lambda$1 instance;
    
    static {
        instance = new ExerciseViewController$$Lambda$1();
    }
    
    private ExerciseViewController$$Lambda$1() {
    }
    
    public static Func2 lambdaFactory$() {
        return ExerciseViewController$$Lambda$1.instance;
    }
    
    @Override
    public Object call(final Object o, final Object o2) {
        return Pair.create((ContentItemIntents.ResolvedValues)o, (UserContentApi)o2);
    }
}
