/*
 * Base type for recently worked-on entries, each of which exposes its KhanIdentifiable item.
 */
package org.alrilix.core.recentlyworkedon;

import org.alrilix.core.topictree.identifiers.KhanIdentifiable;

public abstract class RecentlyWorkedOnItem {
  public abstract KhanIdentifiable item();
}
