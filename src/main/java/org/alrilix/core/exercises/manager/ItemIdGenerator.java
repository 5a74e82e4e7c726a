/*
 * Produces "item 1", "item 2" and so on per instance, and the atomic counter keeps them distinct
 * across threads.
 */
package org.alrilix.core.exercises.manager;

import java.util.concurrent.atomic.AtomicInteger;

final class ItemIdGenerator {
  private final AtomicInteger mCount = new AtomicInteger(0);

  String getNextId() {
    return "item " + mCount.incrementAndGet();
  }
}
