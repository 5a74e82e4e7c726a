/*
 * Stateless Func2 that zips a Boolean and a PromotionCriteria into an android Pair, keeping the
 * first argument first. Every factory call returns the single static instance, and a first
 * argument that is not a Boolean throws ClassCastException at the cast.
 */
package org.alrilix.android.ui.exercises;

import android.util.Pair;


import org.alrilix.core.tasks.models.PromotionCriteria;

import rx.functions.Func2;

final class ExerciseViewController$$Lambda$11 implements Func2 {
    private static final ExerciseViewController$$Lambda$11 instance;
    
    static {
        instance = new ExerciseViewController$$Lambda$11();
    }
    
    private ExerciseViewController$$Lambda$11() {
    }
    
    public static Func2 lambdaFactory$() {
        return ExerciseViewController$$Lambda$11.instance;
    }
    
    @Override
    public Object call(final Object o, final Object o2) {
        return Pair.create((Boolean)o, (PromotionCriteria)o2);
    }
}
