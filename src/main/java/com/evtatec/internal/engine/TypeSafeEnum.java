/*
 * Gives each constant of an enum-like subclass an integer value and a name taken from its public
 * static final field. Values come from a counter kept per runtime class in a shared static
 * registry, so constants get 0, 1, 2 in creation order unless a constructor supplies one. getName
 * fills in names lazily by reflecting over the subclass fields, and toString, equals and
 * serialization depend on it: only the name is written, and readResolve maps it back to that
 * field's existing instance.
 */
package com.evtatec.internal.engine;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamException;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Skeleton class for implementing typesafe enum pattern in Java.
 * 
 * A typesafe enum class has a finite list of "public static final" named 
 * instances of that class. Instances of subclasses can be used wherever 
 * instances of superclasses are called for.
 * <br/>
 * You can easily implement typesafe enums like the example shown below:
 * 
 * <pre>
 * public class PlanetType extends TypeSafeEnum {
 *  
 *      private PlanetType() {}
 * 
 *      public static final PlanetType TELLURIC = new PlanetType();
 *      public static final PlanetType JOVIAN = new PlanetType();
 * 
 * }
 * </pre>
 * Serialization writes the constant's name and resolves it back to the
 * matching public static final field on reading.
 */
public abstract class TypeSafeEnum implements Serializable, Comparable {
	
	// ================ INTERNAL FIELDS ================
		
    private static final long serialVersionUID = 1L;

    /**
     * Holds one RegistryEntry per runtime class, and is read or filled only inside the
     * synchronized getRegistryEntry.
     */
    private static transient volatile Map registry = new HashMap();

    /**
     * Not serialized, so a deserialized copy holds null here until readResolve swaps it for the
     * real constant.
     */
    private final transient Integer value;

    private transient String name;
    
	// ================ INTERNAL METHODS ================    
    
    private static class RegistryEntry {

        private Map byName;

        private Map byOrdinal;

        private int value;

        public RegistryEntry() {
            this.byName = new HashMap();
            this.byOrdinal = new HashMap();
            this.value = 0;
        }

        final Integer getValue() {
            return this.getValue(this.value);
        }

        /**
         * Returns the given value and sets the counter one past it, so new X(), new X(5), new X()
         * get 0, 5 and 6; values may repeat.
         */
        final Integer getValue(int value) {
            Integer object = new Integer(value);
            this.value = value + 1;
            return object;
        }

    }
    
    /**
     * Drops the package part: com.a.Outer$Inner gives Outer$Inner, and with no dot lastIndexOf is
     * -1, so the whole name stays.
     */
    private static final String friendlyName(Class clazz) {
        String name = clazz.getName();
        int length = name.lastIndexOf('.');
        return name.substring(length + 1);
    }

    /**
     * Static synchronized, so all subclasses share one lock and each class ends up with a single
     * entry and counter even when constants are built on several threads.
     */
    private static final synchronized RegistryEntry getRegistryEntry(Class clazz) { //NOSONAR
        RegistryEntry entry = (RegistryEntry) registry.get(clazz);
        if (entry == null) {
            entry = new RegistryEntry();
            registry.put(clazz, entry);
        }

        return entry;
    }

    /**
     * Deserialization skips these constructors, so reading a constant draws no value from the
     * counter.
     */
    private final void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        this.name = (String) stream.readObject();
    }

    /**
     * Swaps the deserialized copy for the public static field of the same name, inherited ones
     * included, so callers get the existing constant. A null name, or a missing or unreadable
     * field, becomes an InvalidObjectException carrying the cause.
     */
    protected final Object readResolve() throws ObjectStreamException {
        if (name == null)
            throw new InvalidObjectException("failed to resolve object");
        try { 
            Class clazz = this.getClass();
            return clazz.getField(name).get(clazz);
        } catch (NoSuchFieldException noSuchFiekldException) {
            throw (InvalidObjectException) new InvalidObjectException("failed to resolve object")
                .initCause(noSuchFiekldException);
        } catch (IllegalAccessException illegalAccessException) {
            throw (InvalidObjectException) new InvalidObjectException("failed to resolve object")
                .initCause(illegalAccessException);
        }
    }

    private final void writeObject(ObjectOutputStream stream) throws IOException {
        // Uses getName rather than the field, so a constant never named before is named now.
        stream.writeObject(this.getName());
    }

    protected TypeSafeEnum() {
        this.value = getRegistryEntry(this.getClass()).getValue();
    }

    protected TypeSafeEnum(int value) {
        this.value = getRegistryEntry(this.getClass()).getValue(value);
    }

    /**
     * Takes other's value and moves this class's counter one past it.
     */
    protected TypeSafeEnum(TypeSafeEnum other) {
        this.value = getRegistryEntry(this.getClass()).getValue(other.value.intValue());
    }
    
	// ================ PROPERTIES ================    
    
    public final String getName() {
        // The first call on any constant names every public static final constant declared by the
        // runtime class; if this instance is not one of them, name stays null.
        if (name == null) {
        
            // names every public static final constant of this class after its field
            Class thisClass = this.getClass();
            Field[] fields = thisClass.getDeclaredFields();
            for (int i = 0; i < fields.length; ++i) {
                
                int modifiers = fields[i].getModifiers();
                if (!Modifier.isStatic(modifiers) || !Modifier.isFinal(modifiers) || !Modifier.isPublic(modifiers))
                    continue;
                
                try {
                    fields[i].setAccessible(true); 
                    
                    Object object = fields[i].get(thisClass);
                    if (!(object instanceof TypeSafeEnum))
                        continue;
                    TypeSafeEnum instance = (TypeSafeEnum) object;
                    // An instance held in several fields keeps the name of the first field
                    // scanned.
                    if (instance.name == null)
                        instance.name = fields[i].getName();
                    
                } catch (IllegalAccessException illegalAccessException) {
                    // unreadable field: skipped
                }
                
            }
        }

        return this.name;
    }

    public final int getValue() {
        return this.value.intValue();
    }

	// ================ OVERRIDEN METHODS ================    
    
    protected final Object clone() throws CloneNotSupportedException {
        throw new CloneNotSupportedException("TypeSafeEnum objects are not cloneable");
    }

    /**
     * Only instances of the exact same runtime class compare; a null argument fails at getClass
     * with a NullPointerException.
     */
    public final int compareTo(Object obj) throws NullPointerException, ClassCastException {
        Class thisClass = this.getClass(), thatClass = obj.getClass();
        if (thisClass != thatClass) {
            throw new ClassCastException("unable to compare instance of " + thisClass.getName() +
                    " to instances of " + thatClass.getName());
        }

        return Integer.compare(this.getValue(), ((TypeSafeEnum) obj).getValue());
    }

    public final boolean equals(Object obj) {
        boolean result;
        if (this == obj) {
            result = true;
        } else if (obj == null || this.getClass() != obj.getClass()) {
            result = false;
        } else {
            TypeSafeEnum other = (TypeSafeEnum) obj;
            // Equal values alone are not enough: the names must also match, with two null names
            // counting as equal.
            result = this.value.equals(other.value) && 
                     (this.name == null && other.name == null || this.name != null && this.name.equals(other.name));
        }
        
        return result;
    }

    /**
     * Value-based, consistent with equals, which requires equal values.
     */
    public final int hashCode() {
        return this.value.hashCode();
    }

    public String toString() {
        String name = this.getName();
        int value = this.getValue();
        // Gives TELLURIC(0), or the class name without its package when no field holds this
        // instance.
        return (name == null ? friendlyName(this.getClass()) : name) + '(' + value + ')';
    }
    
}
