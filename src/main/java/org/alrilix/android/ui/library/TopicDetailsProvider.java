/*
 * A single availability query, used by subject tiles to pick their fade and by the recent-subjects
 * row to decide whether a subject is available.
 */
package org.alrilix.android.ui.library;

import org.alrilix.core.topictree.identifiers.TopicIdentifier;

public interface TopicDetailsProvider {
    boolean hasAvailableItems(TopicIdentifier topicIdentifier);
}
