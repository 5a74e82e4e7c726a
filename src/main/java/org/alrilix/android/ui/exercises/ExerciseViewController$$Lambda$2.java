/*
 * Action1 that captures a controller and an ExerciseWebViewControllerProvider when it is created.
 * Each emitted value is cast to an android Pair and passed, together with that provider, to the
 * controller's _lambda$new$9. Both references are final, so every emission sees the same provider
 * and the same controller.
 */
package org.alrilix.android.ui.exercises;

import android.util.Pair;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class ExerciseViewController$$Lambda$2 implements Action1 {
    private final ExerciseViewController controller;
    private final ExerciseWebViewControllerProvider provider;
    
    private ExerciseViewController$$Lambda$2(final ExerciseViewController controller, final ExerciseWebViewControllerProvider provider) {
        this.controller = controller;
        this.provider = provider;
    }
    
    public static Action1 lambdaFactory$(final ExerciseViewController exerciseViewController, final ExerciseWebViewControllerProvider exerciseWebViewControllerProvider) {
        return new ExerciseViewController$$Lambda$2(exerciseViewController, exerciseWebViewControllerProvider);
    }
    
    @Override
    @LambdaForm$Hidden
    public void call(final Object o) {
        this.controller._lambda$new$9(this.provider, (Pair)o);
    }
}
