package org.alrilix.core.featuredcontent;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;

import java.util.Collections;
import java.util.Map;

import okhttp3.HttpUrl;

import org.alrilix.core.storage.Strings;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.util.DeviceSizeInfo;

/**
 * A piece of featured content.
 *
 * <p>It provides a mapping between a target device combination and the corresponding image url.
 */
public abstract class FeaturedContent {

    public abstract ContentItemIdentifier contentItemId();

    public abstract Map<DeviceSizeInfo, HttpUrl> deviceImageUrls();

    /**
     * The image for the densest screen, for callers that do not know the device; it scales down.
     */
    public HttpUrl imageUrl() {
        DeviceSizeInfo densest = Collections.max(
                deviceImageUrls().keySet(),
                (a, b) -> a.screenDensity().compareTo(b.screenDensity()));
        return deviceImageUrls().get(densest);
    }

    public abstract Optional<String> title();

    public abstract Optional<String> subtitle();

    public static FeaturedContent create(
            ContentItemIdentifier contentItemId,
            Map<DeviceSizeInfo, HttpUrl> deviceToImageUrlMap,
            String title,
            String subtitle) {
        // An empty image map throws IllegalArgumentException. A null map throws
        // NullPointerException at isEmpty.
        Preconditions.checkArgument(
                !deviceToImageUrlMap.isEmpty(),
                "Image mapping is empty"
        );
        // The copy detaches the stored map from the caller's map. ImmutableMap.copyOf rejects null
        // keys and null values.
        return new AutoValue_FeaturedContent(
                contentItemId,
                ImmutableMap.copyOf(deviceToImageUrlMap),
                Strings.emptyToAbsentOptional(title),
                Strings.emptyToAbsentOptional(subtitle)
        );
    }
}
