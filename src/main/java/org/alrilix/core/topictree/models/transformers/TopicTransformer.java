/*
 * Converts a topic paired with its downloadable children into a value that keeps only identifiers.
 */
package org.alrilix.core.topictree.models.transformers;

import com.google.common.collect.FluentIterable;

import org.alrilix.core.topictree.identifiers.ContentItemIdentifiable;
import org.alrilix.core.topictree.models.TopicWithDownloadableChildren;
import org.alrilix.core.topictree.models.TopicWithDownloadableIds;

public final class TopicTransformer {

    public static TopicWithDownloadableIds toTopicWithDownloadableIds(TopicWithDownloadableChildren in) {
        // Collects the identifier of each necessary download item into a set, so duplicate
        // identifiers collapse into one entry, while the topic contributes only its own
        // identifier.
        return TopicWithDownloadableIds.create(
                in.topic().getIdentifier(),
                FluentIterable.from(in.necessaryDownloadItems())
                        .transform(ContentItemIdentifiable::getIdentifier)
                        .toSet());
    }
}
