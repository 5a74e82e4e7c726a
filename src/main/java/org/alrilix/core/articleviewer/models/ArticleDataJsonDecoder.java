/*
 * Reads an ArticleData from one JSON object by streaming its fields, mapping
 * translatedPerseusContent to the content and readableId to the slug. It also exposes this reader
 * as a read-only Gson adapter.
 */
package org.alrilix.core.articleviewer.models;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.IOException;

import org.alrilix.core.util.JsonDecoderUtils;
import org.alrilix.core.util.ReadOnlyTypeAdapter;

public final class ArticleDataJsonDecoder {

    public static ArticleData read(JsonReader reader) throws IOException {
        reader.beginObject();

        String translatedPerseusContent = null;
        String readableId = null;

        // Fields may come in any order. A repeated key overwrites the earlier value, and a missing
        // one stays null for ArticleData.create to check.
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "translatedPerseusContent":
                    translatedPerseusContent = JsonDecoderUtils.nextNonEmptyStringOrNull(reader);
                    break;
                case "readableId":
                    readableId = JsonDecoderUtils.nextNonEmptyStringOrNull(reader);
                    break;
                default:
                    // Other fields are ignored.
                    reader.skipValue();
                    break;
            }
        }

        reader.endObject();

        return ArticleData.create(translatedPerseusContent, readableId);
    }

    public static TypeAdapter<ArticleData> getTypeAdapter() {
        return new ReadOnlyTypeAdapter<ArticleData>() {
            @Override
            public ArticleData read(JsonReader reader) throws IOException {
                // The adapter holds no state, and each call delegates to the static read.
                return ArticleDataJsonDecoder.read(reader);
            }
        };
    }
}
