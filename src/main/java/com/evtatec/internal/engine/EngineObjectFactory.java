/*
 * Keeps a static map from integer type codes to classes, which register fills with only non-null
 * subclasses of com.evtatec.engine.EngineObject. The EngineObject class is looked up by name on
 * the first registration and then cached in classEngineObject. A missing class surfaces as
 * NoClassDefFoundError, with the ClassNotFoundException as its cause.
 */
package com.evtatec.internal.engine;

import java.util.HashMap;
import java.util.Map;

public final class EngineObjectFactory {
    private EngineObjectFactory() {
    }
    
    public static void register(final int type, Class construct)
            throws NullPointerException, IllegalArgumentException {
        if (construct == null)
            throw new NullPointerException(
              "invalid type: null it not allowed");
    
        if (!(classEngineObject == null ? (classEngineObject
          = classForName("com.evtatec.engine.EngineObject"))
              : classEngineObject).isAssignableFrom(construct))
            throw new IllegalArgumentException(
              "invalid type: only derived types of EngineObject are allowed");
    
        // Registering a code that is already present replaces the earlier class.
        registry.put(new Integer(type), construct);
    }
    
    private static final Map registry = new HashMap(18);
    static Class classEngineObject;

    static Class classForName(String class_) {
        try {
            return Class.forName(class_);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
