/*
 * Gives the native screens shared helpers for showing, describing and opening content items.
 * loadContentItemThumbnail puts an image view and a kind icon into a container on the first call,
 * tagged with private sentinel objects. Later calls on the same container find and reuse those
 * views, so a recycled row is updated in place. The unavailable-view overloads take the parent
 * title from preview or thumbnail data and rebuild the container's contents on each call. Items
 * open either by identifier through ContentItemIntents or by model through the article and video
 * activities, and getIdentifiableAndSubject zips two database lookups into item-and-subject pairs.
 */
package org.alrilix.android.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.base.Optional;
import com.google.common.collect.ImmutableSet;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import org.alrilix.android.R;
import org.alrilix.android.ui.articles.ArticleViewActivity;
import org.alrilix.android.ui.library.ContentSubwayIconView;
import org.alrilix.android.ui.utils.TopicIcon;
import org.alrilix.android.ui.utils.TopicIconUtils;
import org.alrilix.android.ui.videos.VideoViewActivity;
import org.alrilix.core.progress.models.UserProgressLevel;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifiable;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.models.Article;
import org.alrilix.core.topictree.models.ContentItemPreviewData;
import org.alrilix.core.topictree.models.ContentItemThumbnailData;
import org.alrilix.core.topictree.models.Domain;
import org.alrilix.core.topictree.models.Topic;
import org.alrilix.core.topictree.models.TopicPath;
import org.alrilix.core.topictree.models.Video;
import org.alrilix.core.topictree.persistence.ObservableContentDatabase;
import org.alrilix.core.tracking.models.ConversionExtras;
import org.alrilix.core.util.ResizableImageUrl;

import rx.Observable;

/**
 * Helpers the native screens share for showing and opening content items.
 */
public final class ContentItemUtils {
    /**
     * findViewWithTag compares with equals, which for a plain Object is identity, so only views
     * this class tagged can match.
     */
    private static final Object THUMBNAIL_IMAGE_TAG = new Object();
    private static final Object THUMBNAIL_KIND_TAG = new Object();

    /**
     * Where a thumbnail is shown, which fixes the width it is loaded at.
     */
    public enum ThumbnailContext {
        /**
         * Widths are in dp and converted per device; BOOKMARKS at density 2.0 loads 192 px wide
         * images.
         */
        BOOKMARKS(96),
        RECENTLY_WORKED_ON(160),
        RELATED_VIDEO(120),
        SEARCH(96),
        TUTORIAL_CONTENTS(64),
        YOUR_LIST(96);

        private final int mImageWidthDp;

        ThumbnailContext(int imageWidthDp) {
            mImageWidthDp = imageWidthDp;
        }

        public int getImageWidth(Resources resources) {
            // Rounded to whole pixels; TUTORIAL_CONTENTS (64 dp) at density 1.5 gives 96, and
            // RELATED_VIDEO (120 dp) at 2.625 gives 315.
            return Math.round(mImageWidthDp * resources.getDisplayMetrics().density);
        }
    }

    private ContentItemUtils() {
    }

    /**
     * Shows the item's own thumbnail in the container, or its topic's icon when it has none, with
     * its kind icon tinted by the user's progress; a disabled item is faded.
     */
    public static void loadContentItemThumbnail(
            Picasso picasso,
            ViewGroup thumbnailContainer,
            ContentItemIdentifiable contentItem,
            TopicPath topicPath,
            ThumbnailContext thumbnailContext,
            UserProgressLevel progressLevel,
            boolean isDisabled) {
        Context context = thumbnailContainer.getContext();
        // On a container set up by an earlier call this finds the existing views, so none are
        // added twice.
        ImageView imageView = (ImageView) thumbnailContainer.findViewWithTag(THUMBNAIL_IMAGE_TAG);
        ContentSubwayIconView kindView =
                (ContentSubwayIconView) thumbnailContainer.findViewWithTag(THUMBNAIL_KIND_TAG);
        // Only the image view is checked, because both views are always added together in this
        // branch.
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setTag(THUMBNAIL_IMAGE_TAG);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            thumbnailContainer.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            kindView = new ContentSubwayIconView(context, null);
            kindView.setTag(THUMBNAIL_KIND_TAG);
            // The kind icon is 24 dp square; at density 3.0 that is 72 px.
            int kindSize = Math.round(24 * context.getResources().getDisplayMetrics().density);
            thumbnailContainer.addView(kindView, new ViewGroup.LayoutParams(kindSize, kindSize));
        }

        Optional<ResizableImageUrl> thumbnailUrl = contentItem.getThumbnailUrl();
        // The item's own thumbnail is requested at the context's pixel width; without one, the
        // square topic icon for the topic path is loaded instead.
        RequestCreator request = thumbnailUrl.isPresent()
                ? picasso.load(thumbnailUrl.get()
                        .getResizedUrl(thumbnailContext.getImageWidth(context.getResources()))
                        .toString())
                : TopicIconUtils.loadTopicIcon(
                        context,
                        picasso,
                        TopicIconUtils.TopicIconContext.CONTENT_ITEM_THUMBNAIL,
                        topicPath,
                        TopicIcon.SQUARE);
        // Picasso cancels any earlier request for the same ImageView, so a reused view does not
        // later show an old image.
        request.into(imageView);

        kindView.setItemKind(contentItem.getIdentifier().itemKind());
        kindView.setUserProgress(progressLevel);
        // The integer resource is on a 0 to 255 scale; for example, a value of 128 gives an alpha
        // of about 0.5.
        float alpha = isDisabled
                ? context.getResources().getInteger(R.integer.bitmap_disabled_alpha) / 255f
                : 1f;
        // Set on every call, including back to 1, so a reused view that showed a disabled item
        // becomes opaque again.
        imageView.setAlpha(alpha);
        kindView.setAlpha(alpha);
    }

    public static void populateUnavailableView(
            String title,
            ContentItemPreviewData previewData,
            ViewGroup unavailableView,
            View.OnClickListener retryClickListener) {
        // Only the parent topic title is taken from the preview data.
        populateUnavailableView(title, previewData.parentTopicTitle(), unavailableView, retryClickListener);
    }

    public static void populateUnavailableView(
            String title,
            ContentItemThumbnailData thumbnailData,
            ViewGroup unavailableView,
            View.OnClickListener retryClickListener) {
        // Same as the preview overload, but the parent topic title comes from thumbnail data.
        populateUnavailableView(title, thumbnailData.parentTopicTitle(), unavailableView, retryClickListener);
    }

    /**
     * Fills the container with the item's title and parent title, the offline notice and a retry
     * button.
     */
    private static void populateUnavailableView(
            String title,
            String parentTopicTitle,
            ViewGroup unavailableView,
            View.OnClickListener retryClickListener) {
        Context context = unavailableView.getContext();
        // Cleared first, so a repeated call replaces the previous contents instead of stacking a
        // second copy.
        unavailableView.removeAllViews();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // Top to bottom: parent topic title, item title, then the offline subtitle.
        for (CharSequence text : new CharSequence[] {
                parentTopicTitle, title, context.getText(R.string.offline_subtitle)}) {
            TextView textView = new TextView(context);
            textView.setText(text);
            content.addView(textView);
        }
        Button retryButton = new Button(context);
        retryButton.setText(R.string.retry);
        retryButton.setOnClickListener(retryClickListener);
        content.addView(retryButton);
        unavailableView.addView(content);
    }

    public static void startContentItemActivity(
            Context context,
            ContentItemIdentifier contentItemId,
            TopicPath topicPath,
            ConversionExtras.Referrer referrer) {
        // The intent is chosen from the identifier alone, so the model does not need to be loaded.
        context.startActivity(ContentItemIntents.createFromId(context, contentItemId, topicPath, referrer));
    }

    public static void startContentItemActivity(
            Context context,
            ContentItemIdentifier contentItemId,
            ContentItemPreviewData previewData,
            ConversionExtras.Referrer referrer) {
        // Uses the topic path that the preview data carries.
        startContentItemActivity(context, contentItemId, previewData.topicPath(), referrer);
    }

    /**
     * Opens an article or video in its own activity; other kinds have none.
     */
    public static void startContentItemActivity(
            Context context,
            ContentItemIdentifiable contentItem,
            Domain domain,
            ConversionExtras.Referrer referrer) {
        Intent intent;
        // The cast follows the item kind; any other kind throws before an activity is started.
        switch (contentItem.getIdentifier().itemKind()) {
            case ARTICLE:
                intent = ArticleViewActivity.buildIntent(context, (Article) contentItem, domain, referrer);
                break;
            case VIDEO:
                intent = VideoViewActivity.buildIntent(context, (Video) contentItem, domain, referrer);
                break;
            default:
                throw new IllegalArgumentException("No activity for content item: " + contentItem.getIdentifier());
        }
        context.startActivity(intent);
    }

    /**
     * The item and the subject its first topic path leads through; fails when either is missing.
     */
    public static Observable<Pair<ContentItemIdentifiable, Topic>> getIdentifiableAndSubject(
            ObservableContentDatabase contentDatabase,
            ContentItemIdentifier contentItemId) {
        // Guava's Optional.get throws on absent, and inside map that becomes an error in the
        // returned observable.
        Observable<ContentItemIdentifiable> item = contentDatabase.fetchContentItem(contentItemId)
                .map(optional -> (ContentItemIdentifiable) optional.get());
        // Looks up preview data for this one item, then fetches the topic whose id is the subject
        // id of the item's topic path.
        Observable<Topic> subject = contentDatabase.fetchContentItemPreviewData(ImmutableSet.of(contentItemId))
                .flatMap(previewData -> contentDatabase.fetchTopic(
                        previewData.get(contentItemId).topicPath().getSubjectId()))
                .map(Optional::get);
        // zip pairs emissions by position, so if either lookup emits more than once, the nth item
        // goes with the nth subject.
        return Observable.zip(item, subject, Pair::create);
    }
}
