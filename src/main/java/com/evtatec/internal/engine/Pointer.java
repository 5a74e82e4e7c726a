/*
 * Refers to a NativeType and reports its address and size, or 0 for both when no pointee is set.
 */
package com.evtatec.internal.engine;

public final class Pointer
{
	public static final Pointer NULL = new Pointer();

	public Pointer()
	{
	}

	public Pointer(NativeType pointee)
	{
		set(pointee);
	}

	public final void set(NativeType pointee)
	{
		this.pointee = pointee;
	}

	final int getPointeeSize()
	{
		return pointee != null ? pointee.getSize() : 0;
	}

	final long getValue()
	{
		return pointee != null ? pointee.getAddress() : 0;
	}

	private NativeType pointee;
}
