/*
 * Lays out a structure's members in one buffer. Each Member reserves aligned space through
 * declare() when it is constructed. Alignment is capped by maxMemberAlignment unless packed, and
 * the total size is padded to a multiple of the largest alignment declared.
 */
package com.evtatec.internal.engine;

import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.List;

public abstract class Structure extends NativeType
{

	protected Structure()
	{
		// Uses these defaults: member alignment capped at 4, no initial size padding, not packed.
		this(4, 1, false);
	}

	protected Structure(int memberAlignment, int sizeAlignment, boolean packed)
	{
		this.maxMemberAlignment = memberAlignment;
		this.sizeAlignment = sizeAlignment;
		this.packed = packed;
	}

	public final class Int32 extends Member
	{
		public Int32()
		{
			super(4, 4);
		}

		public final int get()
		{
			ByteBuffer byteBuffer = owner.getByteBuffer();
			return byteBuffer.getInt(owner.getOffset() + offset);
		}

		public final void set(int integer)
		{
			ByteBuffer byteBuffer = owner.getByteBuffer();
			byteBuffer.putInt(owner.getOffset() + offset, integer);
		}

		public final String toString()
		{
			return String.valueOf(get());
		}
	}

	public final class OpaquePointer extends Member
	{
		public OpaquePointer()
		{
			super(Library.SIZE_OF_POINTER, Library.SIZE_OF_POINTER);
		}

		public final void set(long pointee)
		{
			ByteBuffer byteBuffer = owner.getByteBuffer();
			switch (Library.SIZE_OF_POINTER)
			{
			case 4:
				byteBuffer.putInt(owner.getOffset() + offset, (int) (pointee));
				break;
			case 8:
				byteBuffer.putLong(owner.getOffset() + offset, pointee);
				break;
			default:
				assert false : "unreachable code";
				break;
			}
		}
	}

	/**
	 * Java initializes member fields in textual order, so their order in the subclass fixes the
	 * layout.
	 */
	private class Member
	{
		Member(int size, int alignment) throws IllegalArgumentException
		{
			this.offset = getOffset() + declare(size, alignment);
		}
		final Structure owner = Structure.this;
		protected final int offset;
	}

	/**
	 * With the defaults and 8-byte pointers, an Int32 gets slot 0 and size 4. An OpaquePointer
	 * then aligns to min(8,4)=4 and returns 4, which moves the running offset to 12, raises
	 * sizeAlignment to 8 and pads the size to 16.
	 */
	int declare(int size, int alignment)
	{
		// align the member offset, then pad the total size to the structure alignment
		int maxAlign = alignment < maxMemberAlignment ? alignment : maxMemberAlignment;
		int align = (packed ? alignment : maxAlign);
		int padBeforeOffset = (offset % align == 0 ? offset : (offset / align + 1) * align);
		// The running offset excludes the tail padding, so the next member can start before the
		// padded size.
		offset = padBeforeOffset + alignment;
		setSize(offset);
		if (alignment > sizeAlignment)
		{
			sizeAlignment = alignment;
		}
		int sizePadding = (getSize() % sizeAlignment == 0 ? getSize() : (getSize() / sizeAlignment + 1) * sizeAlignment);
		setSize(sizePadding);
		return padBeforeOffset;
	}

	private int offset;
	private final List pointees = new LinkedList();
	private final boolean packed;
	private final int maxMemberAlignment;
	/**
	 * This grows to the largest member alignment declared, and the total size is kept a multiple
	 * of it.
	 */
	private int sizeAlignment;

}
