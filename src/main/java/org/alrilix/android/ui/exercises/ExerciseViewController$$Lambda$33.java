/*
 * Stateless Func4 that builds an ExerciseViewController.EndOfTaskData from four stream values, in
 * this order: a TaskCompletionData, an ExerciseTask and two Guava Optionals. Each position is cast
 * to a fixed type, so the combined sources must supply values in that order. The shared instance
 * is reused by every caller.
 */
package org.alrilix.android.ui.exercises;

import com.google.common.base.Optional;


import org.alrilix.core.tasks.models.ExerciseTask;
import org.alrilix.core.tasks.models.TaskCompletionData;

import rx.functions.Func4;

final class ExerciseViewController$$Lambda$33 implements Func4 {
    private static final ExerciseViewController$$Lambda$33 instance;
    
    static {
        instance = new ExerciseViewController$$Lambda$33();
    }
    
    private ExerciseViewController$$Lambda$33() {
    }
    
    public static Func4 lambdaFactory$() {
        return ExerciseViewController$$Lambda$33.instance;
    }
    
    @Override
    public Object call(final Object o, final Object o2, final Object o3, final Object o4) {
        return ExerciseViewController.EndOfTaskData.create((TaskCompletionData)o, (ExerciseTask)o2, (Optional)o3, (Optional)o4);
    }
}
