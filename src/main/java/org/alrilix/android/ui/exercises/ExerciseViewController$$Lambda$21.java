/*
 * Passes each emitted value, cast to Integer, to setProblemContentHeight on the ExerciseView
 * captured by the factory, so a stream of heights can drive that view.
 */
package org.alrilix.android.ui.exercises;


import rx.functions.Action1;

final class ExerciseViewController$$Lambda$21 implements Action1 {
    private final ExerciseView view;
    
    private ExerciseViewController$$Lambda$21(final ExerciseView view) {
        this.view = view;
    }
    
    public static Action1 lambdaFactory$(final ExerciseView exerciseView) {
        return new ExerciseViewController$$Lambda$21(exerciseView);
    }
    
    @Override
    public void call(final Object o) {
        this.view.setProblemContentHeight((Integer)o);
    }
}
