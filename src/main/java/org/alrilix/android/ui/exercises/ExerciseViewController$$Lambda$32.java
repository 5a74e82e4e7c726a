/*
 * Func1 that captures a List of related videos at creation. Each emitted Map is passed, together
 * with that list, to the static
 * ExerciseViewController._lambda$fetchPreviewDataForRelatedVideos$29, and its result is returned.
 * The list reference is stored, not copied, so later changes to the list are visible here.
 */
package org.alrilix.android.ui.exercises;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;
import java.util.Map;

import rx.functions.Func1;

final class ExerciseViewController$$Lambda$32 implements Func1 {
    private final List relatedVideos;
    
    private ExerciseViewController$$Lambda$32(final List relatedVideos) {
        this.relatedVideos = relatedVideos;
    }
    
    public static Func1 lambdaFactory$(final List list) {
        return new ExerciseViewController$$Lambda$32(list);
    }
    
    @Override
    @LambdaForm$Hidden
    public Object call(final Object o) {
        return ExerciseViewController._lambda$fetchPreviewDataForRelatedVideos$29(this.relatedVideos, (Map)o);
    }
}
