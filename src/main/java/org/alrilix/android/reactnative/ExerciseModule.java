/*
 * Exposes exercise progress actions to React Native JavaScript under the name ExerciseModule. Each
 * bridge method turns the exercise id string into an exercise-kind content identifier and hands
 * it, with the progress manager and logger, to ExerciseUtils. The constructor must run injection
 * before it builds the logger, because the logger factory is one of the injected fields.
 */
package org.alrilix.android.reactnative;

import android.support.annotation.Keep;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;

import org.alrilix.android.dependencies.components.ApplicationComponent;
import org.alrilix.android.ui.exercises.ExerciseUtils;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.progress.CurrentUserProgressManager;
import org.alrilix.core.tasks.models.PromotionCriteria;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.ContentItemKind;
import org.alrilix.core.tracking.AnalyticsManager;

@ReactModule(name = "ExerciseModule")
@Keep
public class ExerciseModule extends ReactContextBaseJavaModule {
    CurrentUserProgressManager mUserProgressManager;
    AnalyticsManager mAnalyticsManager;
    KALogger.Factory mLoggerFactory;
    private final KALogger mLogger;

    /**
     * Create an instance, injecting its dependencies from the application component.
     */
    ExerciseModule(ReactApplicationContext reactApplicationContext, ApplicationComponent applicationComponent) {
        super(reactApplicationContext);
        // Must come before the next line: mLoggerFactory stays null until the component fills it,
        // so building the logger first would throw.
        applicationComponent.inject(this);
        mLogger = mLoggerFactory.createForTagClass(ExerciseModule.class);
    }

    @ReactMethod
    public void markExerciseAsStarted(String exerciseId) {
        ExerciseUtils.markExerciseAsStarted(toIdentifier(exerciseId), mUserProgressManager, mLogger);
    }

    @ReactMethod
    public void maybeMarkExerciseAsPracticed(int unitId, int lessonId, int minimumScore,
            String exerciseId) {
        // The caller's minimum score becomes the promotion criteria, for example minimumScore 70
        // gives withMinimumScore(70), which is passed on with the unit and lesson ids.
        PromotionCriteria defaultCriteria = PromotionCriteria.withMinimumScore(minimumScore);
        ExerciseUtils.maybeMarkExerciseAsPracticed(unitId, lessonId, defaultCriteria,
                toIdentifier(exerciseId), mUserProgressManager, mLogger);
    }

    private static ContentItemIdentifier toIdentifier(String exerciseId) {
        return ContentItemIdentifier.create(ContentItemKind.EXERCISE, exerciseId);
    }

    @Override
    public String getName() {
        // Kept equal to the name in the @ReactModule annotation, since JavaScript finds the module
        // by this name.
        return "ExerciseModule";
    }
}
