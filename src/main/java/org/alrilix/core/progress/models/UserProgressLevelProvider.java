/*
 * Supplies the user's progress level for a given content item.
 */
package org.alrilix.core.progress.models;

import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;

public interface UserProgressLevelProvider {
  UserProgressLevel getLevel(ContentItemIdentifier itemIdentifier);
}
