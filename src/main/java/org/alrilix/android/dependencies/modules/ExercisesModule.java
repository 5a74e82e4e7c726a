package org.alrilix.android.dependencies.modules;

import android.content.Context;

import org.alrilix.android.ui.exercises.input.MyScriptConfigurator;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.perseus.models.PerseusConfig;

/**
 * Provides what the native exercise screens share: the Perseus version they render and the
 * handwriting engine's configurator.
 */
public final class ExercisesModule {

    public MyScriptConfigurator myScriptConfigurator(Context context, KALogger.Factory loggerFactory) {
        return new MyScriptConfigurator(
                context, loggerFactory.createForTagClass(MyScriptConfigurator.class));
    }

    /**
     * The Perseus major version the exercise page is asked to render with.
     */
    public PerseusConfig perseusConfig() {
        return PerseusConfig.create(5);
    }
}
