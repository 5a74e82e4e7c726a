// Stand-in for the native StylusCore engine's JNI glue: keeps the Java objects attached to ink
// items, which the engine only knows by number.
package com.evtatec.atk.styluscore;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class UserParamsGrefHelper {
  private static final Map<Integer, Object> sParams = new ConcurrentHashMap<>();
  private static final AtomicInteger sNextId = new AtomicInteger();

  private UserParamsGrefHelper() {
  }

  /** 0 stands for no user params. */
  static int addUserParams(Object userParams) {
    if (userParams == null) {
      return 0;
    }
    int id = sNextId.incrementAndGet();
    sParams.put(id, userParams);
    return id;
  }

  static Object getUserParams(int id) {
    return sParams.get(id);
  }
}
