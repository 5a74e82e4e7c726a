/*
 * Decodes a deep link JSON object into a DeepLinkContext. read streams the object's fields,
 * turning contentItemKind and contentItemId into a ContentItemIdentifier. It hands the topicIds
 * array to readTopicPath, which builds a length-capped TopicPath or null. A null path becomes an
 * absent Optional in the result, and getTypeAdapter exposes read as a read-only Gson adapter.
 */
package org.alrilix.core.deeplink.models;

import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.ContentItemKind;
import org.alrilix.core.topictree.identifiers.TopicIdentifier;
import org.alrilix.core.topictree.models.Domain;
import org.alrilix.core.topictree.models.TopicPath;
import org.alrilix.core.util.ReadOnlyTypeAdapter;

public class DeepLinkContextJsonDecoder {
    /**
     * Parse the topic path from an array of topic ids.
     *
     * @param reader The json reader, should already be inside the array
     * @return The topic path, or null if the array is empty or contains a null.
     * The first id is used as the domain if it names one; the remaining ids are
     * truncated to the last TopicPath.MAX_NUM_IDS - 1 items.
     * @throws IOException Throws io exception if fails to parse the json
     */
    static TopicPath readTopicPath(JsonReader reader) throws IOException {
        ImmutableList.Builder<TopicIdentifier> resultBuilder =
                new ImmutableList.Builder<>();
        boolean encounteredNull = false;

        // The loop drains the whole array even after a null, so the reader ends at the array's
        // close and the caller's endArray succeeds.
        while (reader.hasNext()) {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                encounteredNull = true;
            } else {
                TopicIdentifier topicId = TopicIdentifier.create(reader.nextString());
                resultBuilder.add(topicId);
            }
        }

        if (encounteredNull) {
            // A null in the topic path yields no path.
            return null;
        }

        ImmutableList<TopicIdentifier> resultList = resultBuilder.build();
        if (resultList.isEmpty()) {
            return null;
        }

        Optional<Domain> domainOptional =
                Domain.getDomainByTopicId(resultList.get(0));

        // For n ids this drops the ids at indices 1 to truncationSize, keeping id 0 plus the last
        // MAX_NUM_IDS - 1 at most. When n is no more than MAX_NUM_IDS, truncationSize is 0 and
        // only index 0 is split off, so nothing is lost.
        int truncationSize = Math.max(
                0, resultList.size() - TopicPath.MAX_NUM_IDS);

        if (domainOptional.isPresent()) {
            return TopicPath.of(
                    Optional.of(resultList.get(0)),
                    resultList.subList(
                            truncationSize + 1, resultList.size()));
        } else {
            // Without a domain the first id stays at the head of the topic list, so it survives
            // truncation alongside the kept tail.
            ImmutableList<TopicIdentifier> topicIds = ImmutableList.<TopicIdentifier>builder()
                    .add(resultList.get(0))
                    .addAll(resultList.subList(truncationSize + 1, resultList.size()))
                    .build();
            return TopicPath.of(Optional.<TopicIdentifier>absent(), topicIds);
        }
    }

    static DeepLinkContext read(JsonReader reader) throws IOException {
        TopicPath path = null;
        ContentItemKind contentItemKind = null;
        String contentId = null;

        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "contentItemKind":
                    try {
                        contentItemKind =
                                ContentItemKind.fromCapitalizedName(reader.nextString());
                    } catch (ContentItemKind.InvalidNameException e) {
                        throw new IOException("Invalid content item kind", e);
                    }
                    break;

                case "contentItemId":
                    contentId = reader.nextString();
                    break;

                case "topicIds":
                    // readTopicPath expects to be inside the array, so opening and closing it
                    // stays here. A JSON null in this field makes beginArray throw.
                    reader.beginArray();
                    path = readTopicPath(reader);
                    reader.endArray();
                    break;

                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        // Fields missing from the object reach ContentItemIdentifier.create as null.
        return DeepLinkContext.create(
                ContentItemIdentifier.create(contentItemKind, contentId),
                Optional.fromNullable(path));
    }

    public static TypeAdapter<DeepLinkContext> getTypeAdapter() {
        return new ReadOnlyTypeAdapter<DeepLinkContext>() {
            @Override
            public DeepLinkContext read(JsonReader reader) throws IOException {
                return DeepLinkContextJsonDecoder.read(reader);
            }
        };
    }
}
