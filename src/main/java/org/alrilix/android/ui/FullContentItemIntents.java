/*
 * Builds and reads the Intent extras that open a full article in MainActivity.
 * createInflatedArticleIntent resolves a deep link intent to an article and its topic path,
 * fetches the topic's title from the content database, builds preview data and packs it all into a
 * new intent. parseForArticle reads those extras back into a ResolvedValues or a failed Result.
 * "preview_data" and "article" travel as JSON strings and "referrer" as a Serializable, so the
 * writer and the reader must use the same keys.
 */
package org.alrilix.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.alrilix.android.ui.library.MainActivity;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifiable;
import org.alrilix.core.topictree.identifiers.ContentItemKind;
import org.alrilix.core.topictree.models.Article;
import org.alrilix.core.topictree.models.ContentItemPreviewData;
import org.alrilix.core.topictree.models.Topic;
import org.alrilix.core.topictree.persistence.ObservableContentDatabase;
import org.alrilix.core.tracking.models.ConversionExtras;
import org.alrilix.core.util.Result;

import rx.Observable;

public final class FullContentItemIntents {

    /**
     * Both models are written as JSON text; inflatePreviewData and parseForArticle parse that text
     * back with a JsonParser.
     */
    private static Intent createForArticle(Context context, ContentItemPreviewData previewData, Article originalArticle, ConversionExtras.Referrer referrer) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("screen", MainActivityScreen.ARTICLE);
        intent.putExtra("preview_data", previewData.toJsonElement().toString());
        intent.putExtra("article", originalArticle.toJsonElement().toString());
        intent.putExtra("referrer", referrer);
        return intent;
    }

    private static ConversionExtras.Referrer getReferrer(Bundle extras) {
        // A missing referrer makes checkNotNull throw an NPE. parseForArticle returns that as a
        // failed Result; inside createInflatedArticleIntent's map it ends the returned Observable
        // with an error.
        return Preconditions.checkNotNull((ConversionExtras.Referrer) extras.getSerializable("referrer"));
    }

    private static ContentItemPreviewData inflatePreviewData(Bundle extras) throws ContentItemKind.InvalidNameException {
        String jsonString = Preconditions.checkNotNull(extras.getString("preview_data"));
        JsonElement json = new JsonParser().parse(jsonString);
        return Preconditions.checkNotNull(ContentItemPreviewData.fromJsonElement(json));
    }

    public static abstract class ResolvedValues<T extends ContentItemIdentifiable> {
        public abstract T item();

        public abstract ContentItemPreviewData previewData();

        public abstract ConversionExtras.Referrer referrer();

        static <T extends ContentItemIdentifiable>
        ResolvedValues
        create(T item, ContentItemPreviewData previewData, ConversionExtras.Referrer referrer) {
            return new AutoValue_FullContentItemIntents_ResolvedValues<>(item, previewData, referrer);
        }
    }


    /**
     * Extras are read in order: preview data, then article, then referrer. The first missing one
     * throws an NPE, which is caught and returned as Result.failed, as is an InvalidNameException;
     * any other exception propagates.
     */
    public static Result<ResolvedValues<Article>, Exception> parseForArticle(Bundle extras) {
        try {
            ContentItemPreviewData previewData = inflatePreviewData(extras);

            String articleString = Preconditions.checkNotNull(extras.getString("article"));

            JsonElement json = new JsonParser().parse(articleString);
            Article article = Article.fromJsonElement(json);

            return Result.of(ResolvedValues.create(article, previewData, getReferrer(extras)));
        } catch (NullPointerException | ContentItemKind.InvalidNameException e) {
            return Result.failed(e);
        }
    }

    /**
     * Creates an Intent for an Inflated Article, giving it a previewData for badging and rendering.
     *
     * @param context   used to create the Intent used for rendering the Article
     * @param intent    the original deep link intent
     * @param observableContentDatabase      the contentDatabase used to grab the previewData data for badging and rendering
     */
    public static Observable<Intent> createInflatedArticleIntent(final Context context, final Intent intent, final ObservableContentDatabase observableContentDatabase) {
        // switchMap keeps only the newest resolution: if resolveIntent emits again, the topic
        // lookup for the previous value is unsubscribed.
        return ContentItemIntents.<Article>resolveIntent(intent.getExtras(), observableContentDatabase, ContentItemKind.ARTICLE).switchMap(resolvedValues -> {

            // The topic is expected to exist; Optional.get on an absent result throws, which ends
            // the returned Observable with an error.
            return observableContentDatabase.fetchTopic(resolvedValues.topicPath().getTopicId())
                    .map(Optional::get)
                    .map(Topic::getTranslatedTitle)
                    .map(topicTitle -> {
                        ContentItemPreviewData previewData = ContentItemPreviewData.create(resolvedValues.item().getIdentifier(), resolvedValues.topicPath(), topicTitle);
                        return createForArticle(context, previewData, resolvedValues.item(), getReferrer(intent.getExtras()));
                    });
        });
    }
}
