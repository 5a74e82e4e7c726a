/*
 * Hands out sequential item id strings from an atomic counter.
 */
package org.alrilix.android.ui.exercises.manager;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Local, simple item id generation.
 */
final class ItemIdGenerator {
  private final AtomicInteger mCount = new AtomicInteger(0);

  String getNextId() {
    // The first call yields "item 1"; the atomic increment gives concurrent callers distinct
    // numbers.
    return "item " + mCount.incrementAndGet();
  }
}
