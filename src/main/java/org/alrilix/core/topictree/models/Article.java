/*
 * Article content item with a content id and a translated title. It can be read from and written
 * to a JSON object with two properties, and it produces a ContentItemIdentifier of kind ARTICLE.
 * Instances come from create, which passes both strings through Strings.checkNotEmpty.
 */
package org.alrilix.core.topictree.models;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.alrilix.core.storage.Strings;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifiable;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.ContentItemKind;

public abstract class Article implements ContentItemIdentifiable {
    public static Article create(String contentId, String translatedTitle) {
        return new AutoValue_Article(
                Strings.checkNotEmpty(contentId),
                Strings.checkNotEmpty(translatedTitle));
    }

    /**
     * The underlying {@code contentId}.
     */
    /**
     * Reads what {@link #toJsonElement()} writes.
     */
    public static Article fromJsonElement(JsonElement json) {
        // getAsJsonObject fails on non-object input, and a missing key makes get return null, so
        // getAsString throws NullPointerException. For example,
        // {"contentId":"a1","translatedTitle":"Intro"} yields an Article with id a1.
        JsonObject object = json.getAsJsonObject();
        return create(object.get("contentId").getAsString(), object.get("translatedTitle").getAsString());
    }

    public JsonElement toJsonElement() {
        JsonObject json = new JsonObject();
        json.addProperty("contentId", contentId());
        json.addProperty("translatedTitle", translatedTitle());
        return json;
    }

    public abstract String contentId();

    /**
     * The {@code translatedTitle} of this article.
     */
    public abstract String translatedTitle();

    @Override
    public ContentItemIdentifier getIdentifier() {
        // Builds a new identifier on every call; identifiers compare by value, so results of
        // repeated calls are equal but are not the same object.
        return ContentItemIdentifier.create(ContentItemKind.ARTICLE, contentId());
    }

    @Override
    public String getTranslatedTitle() {
        return translatedTitle();
    }
}
