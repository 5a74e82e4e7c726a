package org.alrilix.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.auto.value.AutoValue;
import com.google.common.base.Preconditions;

import javax.annotation.Nullable;

import org.alrilix.android.ui.library.MainActivity;
import org.alrilix.core.logging.GlobalKALoggerFactory;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifiable;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.ContentItemKind;
import org.alrilix.core.topictree.models.TopicPath;
import org.alrilix.core.topictree.models.TopicTreeHierarchyLevel;
import org.alrilix.core.topictree.persistence.ObservableContentDatabase;
import org.alrilix.core.tracking.models.ConversionExtras;

import rx.Observable;

/**
 * Convenience methods to map between ContentItemIdentifiers and Intents
 * to open that ContentItemIdentifier in the app.
 */
public final class ContentItemIntents {

    /**
     * Holds only static helpers and is never instantiated.
     */
    private ContentItemIntents() {
    }

    /**
     * Creates an intent to open the provided content item identifier in the corresponding Activity.
     *
     * @param itemId The content item identifier.
     */
    public static Intent createFromId(
            Context context,
            String translatedTitle,
            String parentTitle,
            ContentItemIdentifier itemId,
            TopicPath topicPath,
            ConversionExtras.Referrer referrer) {
        // Parameter validation
        Preconditions.checkNotNull(context);
        // parentTitle is not checked here, but ResolvedValues rejects null, so a null parentTitle
        // fails only when the intent is resolved.
        Preconditions.checkNotNull(translatedTitle);
        Preconditions.checkNotNull(itemId);
        Preconditions.checkNotNull(topicPath);
        Preconditions.checkNotNull(referrer);
        // The topic path must include an id at the tutorial level.
        Preconditions.checkArgument(topicPath.hasIdForLevel(TopicTreeHierarchyLevel.TUTORIAL),
                "Attempted to open content item with incomplete topic path: " + topicPath);
        GlobalKALoggerFactory.loggerForTagClass(ContentItemIntents.class).i(
                "Creating intent to open content item '" +
                        itemId +
                        "' at topic path '" +
                        topicPath +
                        "' with referrer '" +
                        referrer +
                        "'");

        Intent intent;
        // Only ARTICLE, EXERCISE and VIDEO can be opened this way; any other kind throws
        // IllegalArgumentException.
        switch (itemId.itemKind()) {
            case ARTICLE:
                intent = new Intent(context, MainActivity.class);
                intent.putExtra("screen", MainActivityScreen.ARTICLE);
                break;
            case EXERCISE:
                intent = new Intent(context, MainActivity.class);
                intent.putExtra("screen", MainActivityScreen.EXERCISE);
                break;
            case VIDEO:
                intent = new Intent(context, MainActivity.class);
                intent.putExtra("screen", MainActivityScreen.VIDEO);
                break;
            default:
                throw new IllegalArgumentException("Unexpected kind for id: " + itemId);
        }

        // These extra keys must match the ones read in resolveIntent.
        intent.putExtra("contentId", itemId.contentId());
        intent.putExtra("contentKind", itemId.itemKind().capitalizedName);
        intent.putExtra("topicPath", topicPath.toSerializedString());
        intent.putExtra("translatedTitle", translatedTitle);
        intent.putExtra("parentTitle", parentTitle);
        // Stored as a Serializable and read back with getSerializable plus a cast.
        intent.putExtra("referrer", referrer);

        return intent;
    }

    /**
     * Older form without titles: they are left empty, and the receiving screen looks the item up.
     */
    public static Intent createFromId(
            Context context,
            ContentItemIdentifier itemId,
            TopicPath topicPath,
            ConversionExtras.Referrer referrer) {
        return createFromId(context, "", "", itemId, topicPath, referrer);
    }

    /**
     * Resolves the intent as {@link #resolveIntent(Bundle, ContentItemKind)} does, then fetches the
     * item itself from the content database; an item missing there fails the sequence.
     */
    @SuppressWarnings("unchecked")
    public static <T extends ContentItemIdentifiable> Observable<ResolvedValues<T>> resolveIntent(
            Bundle intentBundle,
            ObservableContentDatabase contentDatabase,
            ContentItemKind expectedItemKind) {
        ResolvedValues<?> values = resolveIntent(intentBundle, expectedItemKind);
        return contentDatabase.fetchContentItem(values.identifier())
                .map(item -> ResolvedValues.create(
                        values.identifier(),
                        values.translatedTitle(),
                        values.parentTitle(),
                        values.topicPath(),
                        values.referrer(),
                        (T) item.get()));
    }

    /**
     * Resolves the provided intent to extract values required to display the corresponding
     * app content.
     *
     * @param intentBundle The bundle containing the app content information.
     * @param expectedItemKind The expected type of the app content item. The type of this content
     * item is encoded in the bundle of the intent, and this value is used to verify the parsed
     * information.
     */
    // Suppress for use of Serializable
    @SuppressWarnings("JdkObsolete")
    public static ResolvedValues resolveIntent(
            Bundle intentBundle,
            ContentItemKind expectedItemKind) {
        Preconditions.checkNotNull(intentBundle);
        Preconditions.checkNotNull(expectedItemKind);

        String contentId = intentBundle.getString("contentId");
        String contentItemKind = intentBundle.getString("contentKind");
        // The bundle's kind must equal the expected kind exactly; a missing or different kind
        // throws IllegalArgumentException.
        Preconditions.checkArgument(expectedItemKind.capitalizedName.equals(contentItemKind));

        ContentItemIdentifier contentItemIdentifier;
        try {
            contentItemIdentifier = ContentItemIdentifier.create(
                    ContentItemKind.fromCapitalizedName(contentItemKind),
                    contentId);
        } catch (ContentItemKind.InvalidNameException e) {
            throw new IllegalArgumentException("Invalid kind for content item: " + contentItemKind);
        }

        // An unparseable topic path or missing referrer throws NullPointerException, and missing
        // titles fail in the ResolvedValues constructor.
        String rawTopicPath = intentBundle.getString("topicPath");
        return ResolvedValues.create(
                contentItemIdentifier,
                intentBundle.getString("translatedTitle"),
                intentBundle.getString("parentTitle"),
                Preconditions.checkNotNull(TopicPath.fromSerializedString(rawTopicPath)),
                Preconditions.checkNotNull(
                        (ConversionExtras.Referrer) intentBundle.getSerializable("referrer")));
    }

    /**
     * Holds values resolved from an Intent.
     */
    @AutoValue
    public static abstract class ResolvedValues<T extends ContentItemIdentifiable> {
        /**
         * All arguments must be non-null; the constructor rejects each null.
         */
        static ResolvedValues create(
                ContentItemIdentifier contentItemIdentifier,
                String translatedTitle,
                String parentTitle,
                TopicPath topicPath,
                ConversionExtras.Referrer referrer) {
            return create(contentItemIdentifier, translatedTitle, parentTitle, topicPath, referrer, null);
        }

        public static <T extends ContentItemIdentifiable> ResolvedValues<T> create(
                ContentItemIdentifier contentItemIdentifier,
                String translatedTitle,
                String parentTitle,
                TopicPath topicPath,
                ConversionExtras.Referrer referrer,
                @Nullable T item) {
            return new AutoValue_ContentItemIntents_ResolvedValues<>(
                    contentItemIdentifier,
                    translatedTitle,
                    parentTitle,
                    topicPath,
                    referrer,
                    item);
        }

        public abstract ContentItemIdentifier identifier();

        public abstract String translatedTitle();

        public abstract String parentTitle();

        public abstract TopicPath topicPath();

        public abstract ConversionExtras.Referrer referrer();

        /**
         * The item itself; present only when resolved against a content database.
         */
        @Nullable
        public abstract T item();
    }
}
