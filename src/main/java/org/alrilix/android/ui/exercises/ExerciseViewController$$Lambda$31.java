/*
 * Guava Function that maps each Video to the value of its getIdentifier. It is stateless, so every
 * factory call returns the same instance, and an input that is not a Video fails at the cast.
 */
package org.alrilix.android.ui.exercises;

import com.google.common.base.Function;


import org.alrilix.core.topictree.models.Video;

final class ExerciseViewController$$Lambda$31 implements Function {
    private static final ExerciseViewController$$Lambda$31 instance;
    
    static {
        instance = new ExerciseViewController$$Lambda$31();
    }
    
    private ExerciseViewController$$Lambda$31() {
    }
    
    public static Function lambdaFactory$() {
        return ExerciseViewController$$Lambda$31.instance;
    }
    
    @Override
    public Object apply(final Object o) {
        return ((Video)o).getIdentifier();
    }
}
