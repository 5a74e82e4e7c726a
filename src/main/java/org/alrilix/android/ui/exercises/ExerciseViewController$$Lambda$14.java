/*
 * Routes each emitted RetriableRequestParameters to showAlertForRetriableRequestFailed on the
 * controller captured by the factory, so an RxJava subscriber can raise that alert. The controller
 * stays referenced for as long as the subscription holds this action.
 */
package org.alrilix.android.ui.exercises;


import org.alrilix.core.exercises.models.errors.RetriableRequestParameters;

import rx.functions.Action1;

final class ExerciseViewController$$Lambda$14 implements Action1 {
    private final ExerciseViewController controller;
    
    private ExerciseViewController$$Lambda$14(final ExerciseViewController controller) {
        this.controller = controller;
    }
    
    public static Action1 lambdaFactory$(final ExerciseViewController exerciseViewController) {
        return new ExerciseViewController$$Lambda$14(exerciseViewController);
    }
    
    @Override
    public void call(final Object o) {
        this.controller.showAlertForRetriableRequestFailed((RetriableRequestParameters)o);
    }
}
