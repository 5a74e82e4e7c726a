/*
 * Decodes a content search response into ContentApiSearchResults and builds, once when the class
 * loads, a projection spec naming the only fields that decoding reads. read parses the whole
 * response into a tree. It turns each entry of "results" into an identifier built from its kind
 * and contentId, logs and skips kinds it doesn't recognize, and takes the total from
 * metadata.resultCount. getTypeAdapter wraps read so Gson can decode the response with a given
 * logger.
 */
package org.alrilix.core.search.models;

import com.google.common.collect.ImmutableList;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.IOException;

import org.alrilix.core.logging.KALogger;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.ContentItemKind;
import org.alrilix.core.util.ReadOnlyTypeAdapter;
import org.alrilix.core.util.RetrofitUtils;

public class ApiSearchResultsJsonDecoder {
    /**
     * JSON projection spec for the fields that are actually used
     */
    public static final String ENCODED_PROJECTION;

    static {
        // The resulting shape is
        // {"metadata":{"resultCount":1},"results":[{"contentId":1,"kind":1}]}, which lists exactly
        // the fields read further down before it is encoded for use in a request.
        JsonObject projection = new JsonObject();
        {
            {
                JsonObject metadata = new JsonObject();
                metadata.addProperty("resultCount", 1);
                projection.add("metadata", metadata);
            }
            {
                JsonArray results = new JsonArray();
                JsonObject result = new JsonObject();
                result.addProperty("contentId", 1);
                result.addProperty("kind", 1);
                results.add(result);
                projection.add("results", results);
            }
        }
        ENCODED_PROJECTION = RetrofitUtils.encodeString(projection.toString());
    }

    public static ContentApiSearchResults read(JsonReader jsonReader, KALogger logger)
            throws IOException {
        // getAsJsonObject throws IllegalStateException when the top-level JSON value is not an
        // object.
        JsonObject rootElement = new JsonParser().parse(jsonReader).getAsJsonObject();
        // The response must contain a "results" array: if it is absent, getAsJsonArray returns
        // null and the loop below throws NullPointerException.
        JsonArray resultArray = rootElement.getAsJsonArray("results");
        ImmutableList.Builder<ContentApiSearchResult> results = ImmutableList.builder();
        for (JsonElement jsonElement : resultArray) {
            JsonObject resultObject = jsonElement.getAsJsonObject();
            // Each result must carry both contentId and kind, because get returns null for an
            // absent field and getAsString on that throws.
            String contentId = resultObject.get("contentId").getAsString();
            String kindString = resultObject.get("kind").getAsString();
            ContentItemKind kind;
            try {
                kind = ContentItemKind.fromCapitalizedName(kindString);
            } catch (ContentItemKind.InvalidNameException e) {
                // Log an error and skip content kinds we don't recognize.
                logger.e(e, "Invalid content kind in search result: " + kindString);
                // Skipped entries still count in resultCount, so the list can be shorter than the
                // total: three results with one unknown kind and resultCount 3 give a list of two
                // and a total of 3.
                continue;
            }
            ContentApiSearchResult result =
                    ContentApiSearchResult.create(ContentItemIdentifier.create(kind, contentId));
            results.add(result);
        }
        JsonObject metadata = rootElement.getAsJsonObject("metadata");
        // A negative count is rejected by ContentApiSearchResults.create with
        // IllegalArgumentException.
        int totalResultCount = metadata.get("resultCount").getAsInt();
        return ContentApiSearchResults.create(results.build(), totalResultCount);
    }

    /**
     * The returned adapter only reads, and the logger it captures receives the messages for
     * skipped kinds.
     */
    public static TypeAdapter<ContentApiSearchResults> getTypeAdapter(final KALogger logger) {
        return new ReadOnlyTypeAdapter<ContentApiSearchResults>() {
            @Override
            public ContentApiSearchResults read(JsonReader jsonReader) throws IOException {
                return ApiSearchResultsJsonDecoder.read(jsonReader, logger);
            }
        };
    }
}
