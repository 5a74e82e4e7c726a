/*
 * Maps integer error codes to RuntimeException subclasses and builds a fresh instance for a code
 * on demand. register stores only non-null subclasses and resolves RuntimeException by name once,
 * caching it in classRuntimeException. create looks the code up and, if nothing is registered,
 * falls back to a generic RuntimeException that names the code. Otherwise it calls the class's
 * no-argument constructor by reflection. Library.getError throws whatever create returns, so this
 * map decides which exception each native error code becomes.
 */
package com.evtatec.internal.engine;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public final class ExceptionFactory {
    public static final RuntimeException create(final int error) {
        final Class exception = (Class)registry.get(new Integer(error));
        // An unregistered code such as 42 yields a plain RuntimeException with the message
        // "Unknown exception with code 42".
        if (exception == null)
            return new RuntimeException("Unknown exception with code " + error);

        try {
            // Every reflection failure becomes an AssertionError. A registered class therefore
            // needs an accessible no-argument constructor that does not throw, or create fails
            // with an error instead of returning an exception.
            return (RuntimeException)exception.getDeclaredConstructor().newInstance();
        } catch (NoSuchMethodException e) {
            throw new AssertionError("unreachable code");
        } catch (IllegalAccessException e) {
            throw new AssertionError("unreachable code");
        } catch (InstantiationException e) {
            throw new AssertionError("unreachable code");
        } catch (InvocationTargetException e) {
            throw new AssertionError("unreachable code");            
        }
    }
    
    public static void register(final int error, Class exception)
            throws NullPointerException, IllegalArgumentException {
        if (exception == null)
            throw new NullPointerException(
              "invalid type: null it not allowed");
    
        if (!(classRuntimeException == null ? (classRuntimeException
          = classForName("java.lang.RuntimeException"))
            : classRuntimeException).isAssignableFrom(exception))
            throw new IllegalArgumentException(
              "invalid type: only derived types of RuntimeException are allowed");
    
        // Registering a code that is already present replaces the earlier class.
        registry.put(new Integer(error), exception);
    }
    

    private static final Map registry = new HashMap(10);
    static Class classRuntimeException;

    static Class classForName(String class_) {
        try {
            return Class.forName(class_);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
