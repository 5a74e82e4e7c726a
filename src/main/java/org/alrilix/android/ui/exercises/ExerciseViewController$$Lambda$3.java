/*
 * Click listener that forwards the clicked View to _lambda$initializeToolbar$10 on the controller
 * captured by the factory, so a click on the view reaches the controller. Each factory call
 * creates a new listener bound to the controller it is given.
 */
package org.alrilix.android.ui.exercises;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final class ExerciseViewController$$Lambda$3 implements View.OnClickListener {
    private final ExerciseViewController controller;
    
    private ExerciseViewController$$Lambda$3(final ExerciseViewController controller) {
        this.controller = controller;
    }
    
    public static View.OnClickListener lambdaFactory$(final ExerciseViewController exerciseViewController) {
        return new ExerciseViewController$$Lambda$3(exerciseViewController);
    }
    
    @Override
    @LambdaForm$Hidden
    public void onClick(final View view) {
        this.controller._lambda$initializeToolbar$10(view);
    }
}
