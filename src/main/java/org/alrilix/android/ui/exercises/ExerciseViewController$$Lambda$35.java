/*
 * Click listener that hands each clicked View to _lambda$showRecoverableErrorView$31 on the
 * controller captured at creation, so the click reaches the controller. Each factory call makes a
 * new listener that holds its own controller reference.
 */
package org.alrilix.android.ui.exercises;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final class ExerciseViewController$$Lambda$35 implements View.OnClickListener {
    private final ExerciseViewController controller;
    
    private ExerciseViewController$$Lambda$35(final ExerciseViewController controller) {
        this.controller = controller;
    }
    
    public static View.OnClickListener lambdaFactory$(final ExerciseViewController exerciseViewController) {
        return new ExerciseViewController$$Lambda$35(exerciseViewController);
    }
    
    @Override
    @LambdaForm$Hidden
    public void onClick(final View view) {
        this.controller._lambda$showRecoverableErrorView$31(view);
    }
}
