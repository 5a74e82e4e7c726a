// Stand-in for the native engine's Java binding (not in the first commit): what hands a native
// value the direct buffer it lives in.
package com.evtatec.internal.engine;

import java.nio.ByteBuffer;

public interface IBufferProvider {
  long getAddress();

  ByteBuffer getByteBuffer();

  int getOffset();

  void setSize(int size);
}
