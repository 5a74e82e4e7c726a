/*
 * Action1 that captures a controller and an ExerciseWebViewController. Each emitted Guava Optional
 * is passed, together with that web view controller, to the controller's _lambda$loadData$22. The
 * Optional goes through unchanged, and this adapter does no presence check, so absent values reach
 * the controller too.
 */
package org.alrilix.android.ui.exercises;

import com.google.common.base.Optional;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class ExerciseViewController$$Lambda$24 implements Action1 {
    private final ExerciseViewController controller;
    private final ExerciseWebViewController webViewController;
    
    private ExerciseViewController$$Lambda$24(final ExerciseViewController controller, final ExerciseWebViewController webViewController) {
        this.controller = controller;
        this.webViewController = webViewController;
    }
    
    public static Action1 lambdaFactory$(final ExerciseViewController exerciseViewController, final ExerciseWebViewController exerciseWebViewController) {
        return new ExerciseViewController$$Lambda$24(exerciseViewController, exerciseWebViewController);
    }
    
    @Override
    @LambdaForm$Hidden
    public void call(final Object o) {
        this.controller._lambda$loadData$22(this.webViewController, (Optional)o);
    }
}
