/*
 * Lays out parameters one after another in one native buffer. Each Parameter reserves its slot
 * through declare() when it is constructed and records its signature code and byte offset in
 * parallel arrays. After the data, the buffer holds one pointer per parameter, and applyOffsets()
 * fills those pointers with absolute addresses. Typed accessors read and write their own slots in
 * place.
 */
package com.evtatec.internal.engine;

import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.List;

public abstract class ParameterList extends NativeType
{

	protected ParameterList()
	{
	}

	/**
	 * Writes base address + offset for each parameter into the table that starts at getSize(), one
	 * SIZE_OF_POINTER slot each. For example, with 8-byte pointers, a UInt8 and a Pointer give a
	 * data size of 12, so the entries land at 12 and 20. The table start and the address are read
	 * at call time, so a later declare() moves the table and leaves it unfilled.
	 */
	final void applyOffsets()
	{
		final IBufferProvider bufferProvider = getBufferProvider();
		ByteBuffer byteBuffer = bufferProvider.getByteBuffer();
		long baseAddress = bufferProvider.getAddress();
		int index = getSize();
		for (int i = 0; i < count; ++i)
		{
			switch (Library.SIZE_OF_POINTER)
			{
			case 4:
				byteBuffer.putInt(index, (int) (baseAddress + offsets[i]));
				break;
			case 8:
				byteBuffer.putLong(index, baseAddress + offsets[i]);
				break;
			default:
				assert false : "unreachable code";
				break;
			}
			index += Library.SIZE_OF_POINTER;
		}
	}

	/**
	 * Appends size bytes at the current end of the data and returns their start: after a 4-byte
	 * UInt8, an 8-byte Pointer gets 4 and the data grows to 12. The arrays hold 32 entries, so a
	 * 33rd declaration throws ArrayIndexOutOfBoundsException.
	 */
	final int declare(int size, int signature)
	{
		int offset = getSize();
		setSize(offset + size);
		this.signature[count] = signature;
		this.offsets[count] = offset;
		++count;

		// reserve one pointer per parameter after the data;
		// applyOffsets() writes the parameter addresses there
		getBufferProvider().setSize(offset + size + count * Library.SIZE_OF_POINTER);
		return offset;
	}

	final int[] signature = new int[32];
	final int[] offsets = new int[32];
	/**
	 * Holds the buffers of pointees that Pointer parameters currently reference, so they stay
	 * reachable while their address sits in a slot.
	 */
	private final List pointees = new LinkedList();
	int count = 0;

	/**
	 * Reserves 4 bytes but reads only the first byte at its offset, masked to 0..255, so 0xFF
	 * yields 255 rather than -1.
	 */
	public final class UInt8 extends Parameter
	{
		public UInt8()
		{
			super(4, 4);
		}

		public final short get()
		{
			ByteBuffer byteBuffer = owner.getByteBuffer();
			return (short) (byteBuffer.get(offset) & 0xFF);
		}

		public final String toString()
		{
			return String.valueOf(get());
		}
	}

	/**
	 * Before storing a new address, it drops the previous pointee's buffer from the owner's list;
	 * a null pointee leaves 0 in the slot.
	 */
	public final class Pointer extends Parameter
	{
		public Pointer()
		{
			super(Library.SIZE_OF_POINTER, 9);
		}

		public final void set(NativeType pointee)
		{
			if (this.pointee != null)
			{
				pointees.remove(this.pointee.getByteBuffer());
				this.pointee = null;
			}
			long pointerAsLong = 0L;
			if (pointee != null)
			{
				pointerAsLong = pointee.getAddress();
				pointees.add(pointee.getByteBuffer());
				this.pointee = pointee;
			}
			ByteBuffer byteBuffer = owner.getByteBuffer();
			switch (Library.SIZE_OF_POINTER)
			{
			case 4:
				byteBuffer.putInt(offset, (int) (pointerAsLong));
				break;
			case 8:
				byteBuffer.putLong(offset, pointerAsLong);
				break;
			default:
				assert false : "unreachable code";
				break;
			}
		}

		private NativeType pointee;
	}

	public final class OpaquePointer extends Parameter
	{
		public OpaquePointer()
		{
			super(Library.SIZE_OF_POINTER, 9);
		}

		public final long get()
		{
			return getValue();
		}

		public final void set(long pointee)
		{
			ByteBuffer byteBuffer = owner.getByteBuffer();
			switch (Library.SIZE_OF_POINTER)
			{
			case 4:
				byteBuffer.putInt(offset, (int) (pointee));
				break;
			case 8:
				byteBuffer.putLong(offset, pointee);
				break;
			default:
				assert false : "unreachable code";
				break;
			}
		}

		/**
		 * With 4-byte pointers the stored int is sign-extended, so 0x80000000 reads back as a
		 * negative long.
		 */
		final long getValue()
		{
			long value;
			ByteBuffer byteBuffer = owner.getByteBuffer();
			switch (Library.SIZE_OF_POINTER)
			{
			case 4:
				value = byteBuffer.getInt(offset);
				break;
			case 8:
				value = byteBuffer.getLong(offset);
				break;
			default:
				assert false : "unreachable code";
				value = 0;
				break;
			}
			return value;
		}
	}

	/**
	 * Each parameter reserves its slot in the enclosing list when constructed, so field
	 * initialization order fixes both the layout and the signature order.
	 */
	class Parameter
	{
		Parameter(int size, int signature)
		{
			this.offset = declare(size, signature);
		}
		final ParameterList owner = ParameterList.this;
		protected final int offset;
	}

}
