/*
 * Describes a fixed-size value held in a direct byte buffer that uses native byte order. Each
 * instance lazily creates its own BufferProvider of its size, unless setBufferProvider supplies
 * another provider before the first access. Its address and offset are its own offset added to the
 * provider's values. BufferProvider allocates the buffer on the first call to getAddress or
 * getByteBuffer and records the buffer's native address for later calls.
 */
package com.evtatec.internal.engine;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class NativeType implements IBufferProvider {
    NativeType() {
    }

    /**
     * The offset starts at zero; setOffset moves the value to a position inside a shared buffer.
     */
    NativeType(int size) {
        assert size > 0 : "invalid size: must be > 0";
        this.offset = 0;
        this.size = size;
    }

    public final long getAddress() {
        // For example, an offset of 8 into a buffer whose address is A gives A + 8.
        return getBufferProvider().getAddress() + offset;
    }

    final IBufferProvider getBufferProvider() {
        // The provider is created on first access, so a shared provider set later replaces the
        // private one that was already created.
        return bufferProvider == null ? bufferProvider = new BufferProvider(
                size) : bufferProvider;
    }

    public final ByteBuffer getByteBuffer() {
        return getBufferProvider().getByteBuffer();
    }

    public int getOffset() {
        return offset + getBufferProvider().getOffset();
    }

    public final int getSize() {
        return size;
    }

    final void setBufferProvider(final IBufferProvider provider) {
        bufferProvider = provider;
    }

    void setOffset(final int offset) {
        this.offset = offset;
    }

    public void setSize(final int size) {
        this.size = size;
        // Only a provider that already exists is resized. BufferProvider asserts that its buffer
        // is still unallocated, so that assertion permits a size change only before allocation.
        if (bufferProvider != null)
            bufferProvider.setSize(size);
    }

    private IBufferProvider bufferProvider;
    private int offset;
    private int size;

    
    static final class BufferProvider implements IBufferProvider {
        BufferProvider() {
        }
        
        BufferProvider(final int size) {
            this.size = size;
        }

        private final void allocateBuffer() {
            assert buffer == null;
            assert address == 0;

            // A size of zero or less leaves the buffer null and the address 0, so getByteBuffer
            // returns null and each later call tries to allocate again.
            if (size > 0) {
                buffer = ByteBuffer.allocateDirect(size);
                // Native order makes multi-byte values written through the buffer use the same
                // byte layout that native code reads.
                buffer.order(ByteOrder.nativeOrder());
                address = Library.voGetDirectBufferAddress(buffer);
            }
        }

        public final long getAddress() {
            if (address == 0)
                allocateBuffer();
            
            assert address == Library.voGetDirectBufferAddress(buffer);
            return address;
        }

        public final ByteBuffer getByteBuffer() {
            if (buffer == null)
                allocateBuffer();
    
            return buffer;
        }

        public final int getOffset() {
            // A standalone provider starts at the beginning of its own buffer, so
            // NativeType.getOffset reduces to the instance's own offset.
            return 0;
        }

        public final void setSize(int size) {
            assert buffer == null;
            this.size = size;
        }

        private long address;
        private ByteBuffer buffer;
        private int size;
    }
}
