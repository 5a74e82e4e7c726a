/*
 * Registers the Predictor class with EngineObjectFactory under the VO_PREDICTION_T.VO_Predictor
 * value when this class is initialized. Calling the empty initialize method is enough to trigger
 * that registration.
 */
package com.evtatec.internal.prediction;

import com.evtatec.internal.engine.EngineObjectFactory;

public final class ServiceInitializer {

    /**
     * Loads a class by name, turning a ClassNotFoundException into a NoClassDefFoundError that
     * keeps the cause.
     */
    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException exception) {
            throw (NoClassDefFoundError) (new NoClassDefFoundError()).initCause(exception);
        }
    }

    public static final void initialize() {
    }

    static Class cachedClass;

    static {
        int name = VO_PREDICTION_T.VO_Predictor.getValue();
        Class clazz;
        if (cachedClass == null) {
            clazz = class$("com.evtatec.prediction.Predictor");
            cachedClass = clazz;
        } else {
            clazz = cachedClass;
        }

        EngineObjectFactory.register(name, clazz);
     }

}
