/*
 * Action1 that holds one controller and forwards each emitted value, cast to an android Pair, to
 * that controller's _lambda$setUpWebViewController$19. A value of any other type fails at the cast
 * with ClassCastException before the controller is reached.
 */
package org.alrilix.android.ui.exercises;

import android.util.Pair;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class ExerciseViewController$$Lambda$18 implements Action1 {
    private final ExerciseViewController controller;
    
    private ExerciseViewController$$Lambda$18(final ExerciseViewController controller) {
        this.controller = controller;
    }
    
    public static Action1 lambdaFactory$(final ExerciseViewController exerciseViewController) {
        return new ExerciseViewController$$Lambda$18(exerciseViewController);
    }
    
    @Override
    @LambdaForm$Hidden
    public void call(final Object o) {
        this.controller._lambda$setUpWebViewController$19((Pair)o);
    }
}
