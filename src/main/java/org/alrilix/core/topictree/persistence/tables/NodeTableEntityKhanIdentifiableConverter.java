/*
 * Turns a stored node row into the matching Article, Exercise or Video model. The identifier must
 * be a content item identifier, and its item kind picks the model to build. Video rows also supply
 * duration, size, YouTube id and a set of download formats built from their three availability
 * flags.
 */
package org.alrilix.core.topictree.persistence.tables;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;

import java.util.Set;

import org.alrilix.core.exceptions.BaseRuntimeException;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifiable;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.ContentItemKind;
import org.alrilix.core.topictree.identifiers.KhanIdentifier;
import org.alrilix.core.topictree.models.Article;
import org.alrilix.core.topictree.models.Exercise;
import org.alrilix.core.topictree.models.Video;

/**
 * Converts NodeTableEntity instances into content item models.
 */
public final class NodeTableEntityKhanIdentifiableConverter {
    public ContentItemIdentifiable createContentItemForNode(NodeTableEntity entity) {
        // Rejects identifiers whose type is not CONTENT_ITEM with IllegalArgumentException, so the
        // cast below is reached only for content item identifiers.
        Preconditions.checkArgument(
                entity.identifier.getIdentifierType() == KhanIdentifier.Type.CONTENT_ITEM,
                "Invalid identifier type: " + entity.identifier.getIdentifierType());

        ContentItemIdentifier identifier = (ContentItemIdentifier) entity.identifier;
        ContentItemKind itemKind = identifier.itemKind();
        switch (itemKind) {
        case ARTICLE:
            return Article.create(entity.identifier.getContentIdentifier(), entity.translatedName);
        case EXERCISE:
            return Exercise.create(identifier.contentId(), entity.translatedName);
        case VIDEO:
            // This case casts the entity itself, so whenever the identifier's kind is VIDEO the
            // caller must pass a VideoNodeTableEntity. Any other entity class fails here with
            // ClassCastException.
            return Video.create(
                    identifier.contentId(),
                    getAvailableDownloadFormats((VideoNodeTableEntity) entity),
                    ((VideoNodeTableEntity) entity).videoDuration,
                    ((VideoNodeTableEntity) entity).videoDownloadSizeBytes,
                    entity.translatedName,
                    ((VideoNodeTableEntity) entity).videoTranslatedYoutubeId);
        }

        // Reached for any ContentItemKind constant other than the three handled above. A null kind
        // throws NullPointerException at the switch instead.
        throw new BaseRuntimeException("Invalid identifier type: " + itemKind);
    }

    private static Set<Video.DownloadFormat> getAvailableDownloadFormats(
            VideoNodeTableEntity videoNodeTableEntity) {
        Preconditions.checkArgument(
                videoNodeTableEntity.identifier.getIdentifierType() == KhanIdentifier.Type.CONTENT_ITEM,
                "Invalid identifier type: " + videoNodeTableEntity.identifier.getIdentifierType());
        Preconditions.checkArgument(((ContentItemIdentifier) videoNodeTableEntity.identifier)
                .itemKind() == ContentItemKind.VIDEO);

        // Flags are checked in a fixed order and the built set is immutable. With only MP4 and
        // MP4_LOW set the result is {MP4, MP4_LOW}, and with no flag set it is empty.
        ImmutableSet.Builder<Video.DownloadFormat> formatsBuilder = ImmutableSet.builder();
        if (videoNodeTableEntity.videoMP4Available) {
            formatsBuilder.add(Video.DownloadFormat.MP4);
        }
        if (videoNodeTableEntity.videoM3U8Available) {
            formatsBuilder.add(Video.DownloadFormat.M3U8);
        }
        if (videoNodeTableEntity.videoMP4LowAvailable) {
            formatsBuilder.add(Video.DownloadFormat.MP4_LOW);
        }

        return formatsBuilder.build();
    }
}
