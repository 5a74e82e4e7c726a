/*
 * Value type of four long counters; equals and hashCode use the same four fields, so equal objects
 * always hash alike, and toString prints them in declaration order.
 */
package com.evtatec.engine;

/**
 * Immutable object, holding memory statistics such as current and maximum used memory.
 */
public final class MemoryStatistics {

  // -- equals/hashCode

  public final boolean equals(Object object){
    if (object == this) {
      return true;
    }
    if (object == null || object instanceof MemoryStatistics == false) {
      return false;
    }
    MemoryStatistics statistics = (MemoryStatistics)object;
    // Equal only when all four counters match; negating the OR of inequalities is the same as
    // ANDing the equalities.
    return
      !(currentMemoryUsage != statistics.currentMemoryUsage ||
          maximumMemoryUsage != statistics.maximumMemoryUsage ||
          currentAllocationCount != statistics.currentAllocationCount ||
          totalAllocationCount != statistics.totalAllocationCount 
       );
  }

  public final int hashCode() {
    // Seeding with 17 and multiplying by 37 before each field makes field order matter; with all
    // four counters zero the result is 17 * 37^4 = 31860737.
    int hash = 17;
    // Each long is folded to an int by XORing its high 32 bits into its low 32 bits, so 2^32 + 1
    // folds to 0.
    hash = 37 * hash + ((int)(currentMemoryUsage ^ (currentMemoryUsage >>> 32)));
    hash = 37 * hash + ((int)(maximumMemoryUsage ^ (maximumMemoryUsage >>> 32)));
    hash = 37 * hash + ((int)(currentAllocationCount ^ (currentAllocationCount >>> 32)));
    hash = 37 * hash + ((int)(totalAllocationCount ^ (totalAllocationCount >>> 32)));
    return hash;
  }

  // -- toString

  public final String toString() {
    // Gives, for example, MemoryStatistics(10,20,3,7) for current usage 10, maximum 20, current
    // allocations 3 and total allocations 7.
    StringBuffer buffer = new StringBuffer("MemoryStatistics(");
    buffer.append(currentMemoryUsage).append(',');
    buffer.append(maximumMemoryUsage).append(',');
    buffer.append(currentAllocationCount).append(',');
    buffer.append(totalAllocationCount);
    buffer.append(')');
    return buffer.toString();
  }

  private long currentMemoryUsage;

  private long maximumMemoryUsage;

  private long currentAllocationCount;

  private long totalAllocationCount;

}
