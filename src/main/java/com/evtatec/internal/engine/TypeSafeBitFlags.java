/*
 * Models named int constants held in public static final fields of subclasses, which toString can
 * also print as combined bit flags. A static registry keyed by runtime class keeps, for each
 * class, a counter for sequential values plus by-name and by-value maps. These maps are filled
 * lazily by reflection over those fields or through register(). Names come from the field that
 * holds each instance. Serialization writes only the name, and readResolve swaps in the field of
 * that name, keeping one instance per constant.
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
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public abstract class TypeSafeBitFlags implements Serializable, Comparable
{
	/**
	 * Checks that type derives from this class and that instance is of that type. A name already
	 * in use throws IllegalStateException. Because getByName first fills an empty map from the
	 * class's fields, a constant already stored in such a field already counts as taken.
	 */
	protected static final void register(Class type, TypeSafeBitFlags instance) throws NullPointerException, IllegalArgumentException, IllegalStateException
	{
		if (type == null)
			throw new NullPointerException("invalid type: null is not allowed");
		if (instance == null)
			throw new NullPointerException("invalid constant: null is not allowed");
		// Loads the class object by name once and caches it in typeSafeBitFlagsClass.
		if (!(typeSafeBitFlagsClass == null ? (typeSafeBitFlagsClass = loadClass("com.evtatec.internal.engine.TypeSafeBitFlags")) : typeSafeBitFlagsClass).isAssignableFrom(type))
			throw new IllegalArgumentException("invalid type: not a derived type of TypeSafeBitFlags");
		if (!type.isAssignableFrom(instance.getClass()))
			throw new IllegalArgumentException(new StringBuffer().append("invalid constant: not an instance of type ").append(type.getName()).toString());
		Map byName = getByName(type);
		if (byName.get(instance.getName()) != null)
			throw new IllegalStateException(new StringBuffer().append("already existing constant \"").append(instance.getName()).append("\"").toString());
		byName.put(instance.getName(), instance);
		getByOrdinal(type).put(instance.value, instance);
	}

	/**
	 * On first call, every unnamed instance found in the class's public static final fields is
	 * named after its field, not only this one. An instance held in no such field gets the empty
	 * string, and that value is cached.
	 */
	public final String getName()
	{
		if (name == null)
		{
			final Class cls = getClass();
			Field[] fields = cls.getDeclaredFields();
			for (int i = 0; i < fields.length; ++i)
			{
				int mod = fields[i].getModifiers();
				if (Modifier.isStatic(mod) && Modifier.isFinal(mod) && Modifier.isPublic(mod))
					try
					{
						fields[i].setAccessible(true);
						Object object = fields[i].get(cls);
						if (object instanceof TypeSafeBitFlags && ((TypeSafeBitFlags) object).name == null)
							((TypeSafeBitFlags) object).name = fields[i].getName();
					}
					catch (IllegalAccessException _ex)
					{
					}
			}
		}
		if (name == null)
			name = "";
		return name;
	}
	public final int getValue()
	{
		return value.intValue();
	}
	/**
	 * Uses only the value, so objects that are equal, and therefore share a value, also share a
	 * hash.
	 */
	public final int hashCode()
	{
		return value.hashCode();
	}

	/**
	 * Orders by value. A null argument throws NullPointerException from getClass(), and a
	 * different runtime class throws ClassCastException.
	 */
	public final int compareTo(Object object) throws NullPointerException, ClassCastException
	{
		final Class cls = getClass();
		final Class objectCls = object.getClass();
		if (cls != objectCls)
			throw new ClassCastException(new StringBuffer().append("unable to compare instance of ").append(cls.getName()).append(" to instances of ").append(objectCls.getName()).toString());
		return value.intValue() < ((TypeSafeBitFlags) object).value.intValue() ? -1 : value.intValue() == ((TypeSafeBitFlags) object).value.intValue() ? 0 : 1;
	}

	/**
	 * Names are compared as stored, so an instance not yet named equals only unnamed instances
	 * with the same value.
	 */
	public final boolean equals(Object object)
	{
		return this == object ? true : object == null || getClass() != object.getClass() ? false : value.equals(((TypeSafeBitFlags) object).value) && (name == null ? ((TypeSafeBitFlags) object).name == null : name.equals(((TypeSafeBitFlags) object).name));
	}

	protected final Object clone() throws CloneNotSupportedException
	{
		throw new CloneNotSupportedException("TypeSafeBitFlags objects are not cloneable");
	}

	/**
	 * A nonzero value first looks for a field with exactly that value. Failing that, it takes in
	 * getDeclaredFields order each field whose bits all lie in the value and clears those bits.
	 * With A=1 and B=2, the value 3 prints "A, B". Bits that no field covers are dropped, and if
	 * nothing matches it prints ClassName(value).
	 */
	public String toString()
	{
		int value = getValue();
		StringBuffer buffer = new StringBuffer();
		if (value == 0)
		{
			String name = getName();
			if (name == null || name.length() == 0)
			{
				buffer.append(friendlyName(getClass()));
				buffer.append('(');
				buffer.append(value);
				buffer.append(')');
			}
			else
			{
				buffer.append(name);
			}
			return buffer.toString();
		}
		List remainingInstances = new LinkedList();
		final Class cls = getClass();
		Field[] fields = cls.getDeclaredFields();
		for (int i = 0; i < fields.length; ++i)
		{
			int mod = fields[i].getModifiers();
			if (Modifier.isStatic(mod) && Modifier.isFinal(mod) && Modifier.isPublic(mod))
				try
				{
					fields[i].setAccessible(true);
					Object object = fields[i].get(cls);
					if (!(object instanceof TypeSafeBitFlags))
						continue;
					TypeSafeBitFlags instance = (TypeSafeBitFlags) object;
					if (value == instance.getValue())
					{
						buffer.append(instance.getName());
						return buffer.toString();
					}
					remainingInstances.add(instance);
				}
				catch (IllegalAccessException _ex)
				{
				}
		}

		if (value != 0)
			for (Iterator iterator1 = remainingInstances.iterator(); iterator1.hasNext();)
			{
				TypeSafeBitFlags instance = (TypeSafeBitFlags) iterator1.next();
				int instanceValue = instance.getValue();
				if (instanceValue != 0 && (value & instanceValue) == instanceValue)
				{
					buffer.append(instance.getName());
					buffer.append(", ");
					value &= ~instanceValue;
					iterator1.remove();
				}
			}

		return buffer.length() == 0 ? friendlyName(getClass()) + "(" + getValue() + ")" : buffer.substring(0, buffer.length() - 2);
	}

	/**
	 * Returns the public field named by the serialized name; a missing or inaccessible field
	 * becomes InvalidObjectException.
	 */
	protected final Object readResolve() throws ObjectStreamException
	{
		try
		{
			final Class cls = getClass();
			return cls.getField(name).get(cls);
		}
		catch (NoSuchFieldException nosuchfieldexception)
		{
			throw (InvalidObjectException) new InvalidObjectException("failed to resolve object").initCause(nosuchfieldexception);
		}
		catch (IllegalAccessException illegalaccessexception)
		{
			throw (InvalidObjectException) new InvalidObjectException("failed to resolve object").initCause(illegalaccessexception);
		}
	}
	/**
	 * Reads only the name, so the transient value stays null in the raw object until readResolve
	 * replaces it.
	 */
	private final void readObject(ObjectInputStream objectinputstream) throws IOException, ClassNotFoundException
	{
		name = (String) objectinputstream.readObject();
	}

	private final void writeObject(ObjectOutputStream objectoutputstream) throws IOException
	{
		objectoutputstream.writeObject(getName());
	}

	/**
	 * Takes the class's next counter value, so constants built this way get 0, 1, 2 and so on.
	 */
	protected TypeSafeBitFlags()
	{
		value = getRegistryEntry(getClass()).getValue();
	}

	/**
	 * Moves the counter past the given value, so new X(8) followed by new X() yields 8 and then 9.
	 */
	protected TypeSafeBitFlags(int value)
	{
		this.value = getRegistryEntry(getClass()).getValue(value);
	}

	protected TypeSafeBitFlags(TypeSafeBitFlags foldingSet)
	{
		this.value = foldingSet.value;
	}

	/**
	 * Scans the fields only while the map is empty, so once register() has added an entry, no scan
	 * happens.
	 */
	private static final Map getByName(Class cls)
	{
		Map byName = getRegistryEntry(cls).getByName();
		if (byName.isEmpty())
		{
			Field[] fields = cls.getDeclaredFields();
			for (int i = 0; i < fields.length; ++i)
			{
				int mod = fields[i].getModifiers();
				if (Modifier.isStatic(mod) && Modifier.isFinal(mod) && Modifier.isPublic(mod))
					try
					{
						Object object = fields[i].get(cls);
						if (object instanceof TypeSafeBitFlags)
						{
							TypeSafeBitFlags instance = (TypeSafeBitFlags) object;
							if (instance.name == null)
								instance.name = fields[i].getName();
							byName.put(instance.name, instance);
						}
					}
					catch (IllegalAccessException illegalaccessexception)
					{
						throw new AssertionError("i hate Java checked exceptions !");
					}
			}
		}
		return byName;
	}
	/**
	 * Does the same lazy fill keyed by value, and a later field with an equal value replaces the
	 * earlier one.
	 */
	private static final Map getByOrdinal(Class cls)
	{
		Map byOrdinal = getRegistryEntry(cls).getByOrdinal();
		if (byOrdinal.isEmpty())
		{
			Field[] fields = cls.getDeclaredFields();
			for (int i = 0; i < fields.length; ++i)
			{
				int mod = fields[i].getModifiers();
				if (Modifier.isStatic(mod) && Modifier.isFinal(mod) && Modifier.isPublic(mod))
					try
					{
						Object object = fields[i].get(cls);
						if (object instanceof TypeSafeBitFlags)
						{
							TypeSafeBitFlags instance = (TypeSafeBitFlags) object;
							if (instance.name == null)
								instance.name = fields[i].getName();
							byOrdinal.put(instance.value, instance);
						}
					}
					catch (IllegalAccessException illegalaccessexception)
					{
						throw new AssertionError("i hate Java checked exceptions !");
					}
			}
		}
		return byOrdinal;
	}

	/**
	 * Synchronized so that concurrent first calls for one class share a single entry.
	 */
	private static final synchronized RegistryEntry getRegistryEntry(Class cls)
	{
		RegistryEntry entry = (RegistryEntry) registry.get(cls);
		if (entry == null)
			registry.put(cls, entry = new RegistryEntry());
		return entry;
	}
	/**
	 * Strips only the package, so a nested class prints as Outer$Inner.
	 */
	private static final String friendlyName(Class cls)
	{
		String clsName = cls.getName();
		return clsName.substring(clsName.lastIndexOf('.') + 1);
	}
	private final transient Integer value;
	private transient String name;
	private static final long serialVersionUID = 1L;
	/**
	 * A constant declared as an anonymous subclass is keyed by that subclass and gets its own
	 * entry and counter.
	 */
	private static transient volatile Map registry = new HashMap();
	static Class typeSafeBitFlagsClass;

	static Class loadClass(String name)
	{
		try
		{
			return Class.forName(name);
		}
		catch (ClassNotFoundException e)
		{
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}

	private static class RegistryEntry
	{
		final Map getByName()
		{
			return byName;
		}
		final Map getByOrdinal()
		{
			return byOrdinal;
		}
		final Integer getValue()
		{
			return getValue(value);
		}
		/**
		 * Sets the counter to value + 1 even when value is below the current counter.
		 */
		final Integer getValue(int value)
		{
			Integer integer = new Integer(value);
			this.value = value + 1;
			return integer;
		}

		private Map byName;
		private Map byOrdinal;
		private int value;

		public RegistryEntry()
		{
			byName = new HashMap();
			byOrdinal = new HashMap();
			value = 0;
		}
	}

}
