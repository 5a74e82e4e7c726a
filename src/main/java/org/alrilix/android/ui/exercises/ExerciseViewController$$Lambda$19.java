/*
 * Stateless Func1 that casts each emitted value to ExerciseProblemState, maps it through the
 * static ExerciseViewController._lambda$setUpWebViewController$20 and passes back whatever that
 * returns. Its single shared instance is created once, when the class is first initialized.
 */
package org.alrilix.android.ui.exercises;

import java.lang.invoke.LambdaForm$Hidden;

import org.alrilix.core.exercises.models.ExerciseProblemState;

import rx.functions.Func1;

final class ExerciseViewController$$Lambda$19 implements Func1 {
    private static final ExerciseViewController$$Lambda$19 instance;
    
    static {
        instance = new ExerciseViewController$$Lambda$19();
    }
    
    private ExerciseViewController$$Lambda$19() {
    }
    
    public static Func1 lambdaFactory$() {
        return ExerciseViewController$$Lambda$19.instance;
    }
    
    @Override
    @LambdaForm$Hidden
    public Object call(final Object o) {
        return ExerciseViewController._lambda$setUpWebViewController$20((ExerciseProblemState)o);
    }
}
