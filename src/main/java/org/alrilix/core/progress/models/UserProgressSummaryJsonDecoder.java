/*
 * Turns a JSON object with "started" and "complete" arrays of encoded item strings into a
 * UserProgressSummary that has one progress level per content item. read walks the object's keys
 * and hands each recognised array to addContentItemIdentifiersToBuilder, tagged with that key's
 * level. Each string is parsed by getContentItemIdentifierForValue and appended to one shared list
 * multimap. deduplicateProgressLevels then collapses that multimap into the final map, and
 * getTypeAdapter exposes read to Gson.
 */
package org.alrilix.core.progress.models;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.ListMultimap;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.alrilix.core.exceptions.BaseRuntimeException;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.ContentItemKind;
import org.alrilix.core.util.ReadOnlyTypeAdapter;

public final class UserProgressSummaryJsonDecoder {
    /**
     * The first character picks the kind and the rest is the content id, so "e42" becomes EXERCISE
     * with id "42". Matching is case-sensitive, so "E42" throws. An empty string fails at
     * charAt(0), and a single character such as "v" gives an empty id.
     */
    static ContentItemIdentifier getContentItemIdentifierForValue(String value) {
        Preconditions.checkNotNull(value);

        char kindCharacter = value.charAt(0);
        String contentId = value.substring(1);
        ContentItemIdentifier identifier;
        switch (kindCharacter) {
            case 'v':
                identifier = ContentItemIdentifier.create(ContentItemKind.VIDEO, contentId);
                break;
            case 'e':
                identifier = ContentItemIdentifier.create(ContentItemKind.EXERCISE, contentId);
                break;
            case 'a':
                identifier = ContentItemIdentifier.create(ContentItemKind.ARTICLE, contentId);
                break;
            default:
                throw new BaseRuntimeException("Unrecognized character representing kind: "
                        + kindCharacter);
        }

        return identifier;
    }

    /**
     * Collapses the list to one level per item. An item that appears more than once becomes
     * COMPLETED if any of its entries is COMPLETED, for example under both "started" and "complete".
     */
    private static Map<ContentItemIdentifier, UserProgressLevel>
    deduplicateProgressLevels(ListMultimap<ContentItemIdentifier, UserProgressLevel>
                                      contentItemMultiLevels) {
        ImmutableMap.Builder<ContentItemIdentifier, UserProgressLevel> progressLevelsBuilder =
                ImmutableMap.builder();

        // keySet yields each item once, so the ImmutableMap builder never receives a duplicate
        // key.
        for (ContentItemIdentifier contentItemIdentifier : contentItemMultiLevels.keySet()) {
            List<UserProgressLevel> progressLevels =
                    contentItemMultiLevels.get(contentItemIdentifier);

            if (progressLevels.size() == 1) {
                progressLevelsBuilder.put(contentItemIdentifier, progressLevels.get(0));
            } else if (progressLevels.size() > 1) {
                // For an item listed under both arrays, [STARTED, COMPLETED] becomes COMPLETED in
                // either order. Without COMPLETED the first entry wins, so an item repeated inside
                // "started" stays STARTED.
                progressLevelsBuilder.put(contentItemIdentifier,
                        progressLevels.contains(UserProgressLevel.COMPLETED)
                                ? UserProgressLevel.COMPLETED : progressLevels.get(0));
            } else {
                // A multimap's keySet holds only keys that have values, so this guards an
                // invariant rather than expected input.
                throw new IllegalStateException(
                        "Content item was included in map without any progress levels: "
                                + contentItemIdentifier);
            }
        }

        return progressLevelsBuilder.build();
    }

    private static void addContentItemIdentifiersToBuilder(
            JsonReader reader,
            UserProgressLevel userProgressLevel,
            ImmutableMultimap.Builder<ContentItemIdentifier, UserProgressLevel> builder)
            throws IOException {
        Preconditions.checkNotNull(reader);
        Preconditions.checkNotNull(userProgressLevel);
        Preconditions.checkNotNull(builder);

        // The value must be a JSON array. Gson's reader rejects any other token here, including
        // null.
        reader.beginArray();

        while (reader.hasNext()) {
            String value = reader.nextString();

            ContentItemIdentifier contentItemIdentifier = getContentItemIdentifierForValue(value);
            builder.put(contentItemIdentifier, userProgressLevel);
        }

        reader.endArray();
    }

    public static UserProgressSummary read(JsonReader reader) throws IOException {
        Preconditions.checkNotNull(reader);
        // One builder is shared by both arrays and keeps insertion order, so the entries for each
        // item follow the order the keys appeared in the JSON.
        ImmutableListMultimap.Builder<ContentItemIdentifier, UserProgressLevel>
                progressLevelsBuilder = ImmutableListMultimap.builder();

        reader.beginObject();

        while (reader.hasNext()) {
            // Keys may come in any order. A repeated "started" or "complete" key appends its
            // entries again instead of replacing them.
            switch (reader.nextName()) {
                case "started":
                    addContentItemIdentifiersToBuilder(reader, UserProgressLevel.STARTED,
                            progressLevelsBuilder);
                    break;
                case "complete":
                    addContentItemIdentifiersToBuilder(reader, UserProgressLevel.COMPLETED,
                            progressLevelsBuilder);
                    break;
                default:
                    // Skip keys we don't recognize.
                    reader.skipValue();
                    break;
            }
        }

        // Closing the object only after every key has been consumed leaves the reader positioned
        // after it, ready for any enclosing structure.
        reader.endObject();

        // Deduplication runs on the complete multimap, so an item listed under both keys resolves
        // only after both arrays have been read.
        return UserProgressSummary.create(
                deduplicateProgressLevels(progressLevelsBuilder.build()));
    }

    public static TypeAdapter<UserProgressSummary> getTypeAdapter() {
        return new ReadOnlyTypeAdapter<UserProgressSummary>() {
            @Override
            public UserProgressSummary read(JsonReader in) throws IOException {
                // Delegates to the static read so Gson-driven decoding and direct calls share a
                // single parsing path.
                return UserProgressSummaryJsonDecoder.read(in);
            }
        };
    }
}
