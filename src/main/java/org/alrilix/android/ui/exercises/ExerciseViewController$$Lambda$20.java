/*
 * Action1 that captures a ConfirmingProblemViewController rather than an ExerciseViewController.
 * It hands that controller, together with each emitted ExerciseProblemState, to the static
 * ExerciseViewController._lambda$setUpWebViewController$21. The captured controller goes first and
 * the emitted state second, and the static method never sees the outer controller.
 */
package org.alrilix.android.ui.exercises;

import java.lang.invoke.LambdaForm$Hidden;

import org.alrilix.android.ui.exercises.input.ConfirmingProblemViewController;
import org.alrilix.core.exercises.models.ExerciseProblemState;

import rx.functions.Action1;

final class ExerciseViewController$$Lambda$20 implements Action1 {
    private final ConfirmingProblemViewController controller;
    
    private ExerciseViewController$$Lambda$20(final ConfirmingProblemViewController controller) {
        this.controller = controller;
    }
    
    public static Action1 lambdaFactory$(final ConfirmingProblemViewController confirmingProblemViewController) {
        return new ExerciseViewController$$Lambda$20(confirmingProblemViewController);
    }
    
    @Override
    @LambdaForm$Hidden
    public void call(final Object o) {
        ExerciseViewController._lambda$setUpWebViewController$21(this.controller, (ExerciseProblemState)o);
    }
}
