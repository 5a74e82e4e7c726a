// Stand-in for the native engine's Java binding (not in the first commit): a one-byte native value.
package com.evtatec.internal.engine;

public final class Int8 extends NativeType {
  public Int8() {
    super(1);
  }

  /** count values laid out one after the other in one shared buffer. */
  public static Int8[] newArray(int count) {
    NativeType.BufferProvider provider = new NativeType.BufferProvider(count);
    Int8[] values = new Int8[count];
    for (int i = 0; i < count; i++) {
      values[i] = new Int8();
      values[i].setBufferProvider(provider);
      values[i].setOffset(i);
    }
    return values;
  }

  public void set(byte value) {
    getByteBuffer().put(getOffset(), value);
  }
}
