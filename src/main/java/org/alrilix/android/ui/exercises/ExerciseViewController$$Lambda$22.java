/*
 * Action1 that forwards each emitted JavaScriptCommand to executeJavaScriptCommand on the
 * ExerciseWebViewController captured by the factory. This lets an RxJava stream of commands drive
 * that web view controller. Each factory call binds a new adapter to the controller it is given.
 */
package org.alrilix.android.ui.exercises;


import org.alrilix.core.javascript.JavaScriptCommand;

import rx.functions.Action1;

final class ExerciseViewController$$Lambda$22 implements Action1 {
    private final ExerciseWebViewController webViewController;
    
    private ExerciseViewController$$Lambda$22(final ExerciseWebViewController webViewController) {
        this.webViewController = webViewController;
    }
    
    public static Action1 lambdaFactory$(final ExerciseWebViewController exerciseWebViewController) {
        return new ExerciseViewController$$Lambda$22(exerciseWebViewController);
    }
    
    @Override
    public void call(final Object o) {
        this.webViewController.executeJavaScriptCommand((JavaScriptCommand)o);
    }
}
