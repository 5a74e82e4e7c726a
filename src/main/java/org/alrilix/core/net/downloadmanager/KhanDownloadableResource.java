/*
 * Describes one downloadable item as a Key, made of a type and a content identifier, paired with
 * the URL to fetch it from. The local filename is always derived from the key as the content id
 * plus the type's suffix. Key.fromFilename reverses this by matching suffixes, so stored files can
 * be mapped back to keys. The video factory uses the video's preferred download URL as given. The
 * transcript factory builds a URL under the API base and adds a required query parameter.
 * Equality, hashing and toString all use key, URL and filename.
 */
package org.alrilix.core.net.downloadmanager;

import com.google.auto.value.AutoValue;
import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import okhttp3.HttpUrl;

import org.alrilix.core.net.api.ApiBaseUrl;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.ContentItemKind;
import org.alrilix.core.topictree.models.Video;

public final class KhanDownloadableResource implements DownloadableResource<KhanDownloadableResource.Key> {

    private final KhanDownloadableResource.Key mKey;
    /**
     * Fetch location; it is not part of the Key, so two resources with equal keys but different
     * URLs are unequal.
     */
    private final HttpUrl mHttpUrl;

    private KhanDownloadableResource(KhanDownloadableResource.Key key, HttpUrl httpUrl) {
        mKey = Preconditions.checkNotNull(key);
        mHttpUrl = Preconditions.checkNotNull(httpUrl);
    }

    /**
     * Creates a {@link DownloadableResource} that represents a downloadable video mp4. The value
     * for filename is guaranteed to match {@link KhanDownloadableResource.Key#getFilename()}.
     */
    public static KhanDownloadableResource forVideoMp4(Video video) {
        Preconditions.checkNotNull(video);
        return forVideoMp4(video.getIdentifier(), video.getPreferredDownloadUrl());
    }

    /**
     * The URL is stored unchanged; unlike transcripts, no query parameter is added.
     */
    private static KhanDownloadableResource forVideoMp4(
            ContentItemIdentifier contentIdentifier,
            HttpUrl httpUrl) {
        Preconditions.checkNotNull(contentIdentifier);
        Preconditions.checkNotNull(httpUrl);
        Type type = Type.VIDEO_MP4;
        Key key = Key.create(type, contentIdentifier);
        return new KhanDownloadableResource(key, httpUrl);
    }

    /**
     * Adds casing=camel to every URL built through it; only the transcript factory uses it.
     */
    private static HttpUrl buildWithRequiredQueryParameters(HttpUrl.Builder builder) {
        return builder.addQueryParameter("casing", "camel").build();
    }

    /**
     * Creates a {@link DownloadableResource} that represents a downloadable video transcript. The
     * value for filename is guaranteed to match {@link KhanDownloadableResource.Key#getFilename()}.
     */
    public static KhanDownloadableResource forVideoTranscript(
            ApiBaseUrl apiBaseUrl,
            Video videoTopic) {
        Preconditions.checkNotNull(videoTopic);
        return forVideoTranscript(apiBaseUrl, videoTopic.getIdentifier(), videoTopic.translatedYoutubeId());
    }

    private static KhanDownloadableResource forVideoTranscript(
            ApiBaseUrl apiBaseUrl,
            ContentItemIdentifier contentIdentifier,
            String youtubeId) {
        Preconditions.checkNotNull(apiBaseUrl);
        Preconditions.checkNotNull(contentIdentifier);
        Preconditions.checkNotNull(youtubeId);
        Type type = Type.VIDEO_SUBTITLES;
        Key key = Key.create(type, contentIdentifier);
        // The path becomes the base URL's path followed by api/internal/videos/<translated
        // id>/transcript, then the query parameter is appended.
        HttpUrl.Builder urlBuilder = apiBaseUrl.getUrl()
                .newBuilder()
                .addPathSegments("api/internal/videos")
                .addPathSegment(youtubeId)
                .addPathSegment("transcript");
        return new KhanDownloadableResource(key, buildWithRequiredQueryParameters(urlBuilder));
    }

    @Override
    public KhanDownloadableResource.Key getKey() {
        return mKey;
    }

    @Override
    public HttpUrl getUrl() {
        return mHttpUrl;
    }

    @Override
    public String getFilename() {
        return mKey.getFilename();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        KhanDownloadableResource that = (KhanDownloadableResource) o;

        if (!mKey.equals(that.mKey)) {
            return false;
        }
        if (!mHttpUrl.equals(that.mHttpUrl)) {
            return false;
        }
        // Filename is derived from the key, so this test only restates key equality; it keeps
        // equals in step with hashCode, which also includes the filename.
        return getFilename().equals(that.getFilename());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(mKey, mHttpUrl, getFilename());
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("key", mKey)
                .add("url", mHttpUrl)
                .add("filename", getFilename())
                .toString();
    }

    /**
     * Each type fixes both the content kind used when parsing a filename and the suffix appended
     * when naming one. ARTICLE_HTML has no factory here, but fromFilename can still produce keys
     * of that type.
     */
    public enum Type {
        VIDEO_MP4(ContentItemKind.VIDEO, ".mp4"),
        VIDEO_SUBTITLES(ContentItemKind.VIDEO, "-transcript.json"),
        ARTICLE_HTML(ContentItemKind.ARTICLE, "-article.html");
        final ContentItemKind mContentItemKind;
        final String mFilenameSuffix;

        Type(ContentItemKind contentItemKind, String filenameSuffix) {
            mContentItemKind = Preconditions.checkNotNull(contentItemKind);
            mFilenameSuffix = Preconditions.checkNotNull(filenameSuffix);
        }

        private String getFilename(ContentItemIdentifier contentItemIdentifier) {
            // For example, content id "abc" with VIDEO_SUBTITLES gives "abc-transcript.json".
            return contentItemIdentifier.contentId() + mFilenameSuffix;
        }
    }

    @AutoValue
    public abstract static class Key {

        public static Key create(
                Type type,
                ContentItemIdentifier contentItemIdentifier) {
            return new AutoValue_KhanDownloadableResource_Key(type, contentItemIdentifier);
        }

        public String getFilename() {
            return type().getFilename(contentItemIdentifier());
        }

        /**
         * Tries the types in declaration order and returns on the first matching suffix. A name
         * matching no suffix gives absent, and a null filename fails on endsWith.
         */
        public static Optional<Key> fromFilename(String filename) {
            for (Type type : Type.values()) {
                if (filename.endsWith(type.mFilenameSuffix)) {
                    // Strips the suffix, e.g. "abc.mp4" gives content id "abc"; a name equal to
                    // the suffix alone gives an empty content id.
                    String contentId = filename.substring(0, filename.length() - type.mFilenameSuffix.length());
                    // The content kind comes from the type, so both VIDEO_MP4 and VIDEO_SUBTITLES
                    // names yield VIDEO identifiers.
                    return Optional.of(Key.create(type, ContentItemIdentifier.create(type.mContentItemKind, contentId)));
                }
            }

            return Optional.absent();
        }

        public abstract ContentItemIdentifier contentItemIdentifier();

        public abstract Type type();
    }
}
