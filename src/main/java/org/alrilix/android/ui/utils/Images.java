package org.alrilix.android.ui.utils;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

import android.content.Context;
import android.net.Uri;

import com.google.common.base.Optional;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

/**
 * Utility icon class containing common helper methods for loading icons across the app.
 */
public final class Images {

    /**
     * Load the image described in the {@link SourceableImage} into an {@link RequestCreator}.
     *
     * Prefers loading the @drawable resource for the image.  If the @drawable was not found,
     * then attempts to load the icon from the image's remote URI.
     */
    public static <T> RequestCreator loadIcon(
            Context context,
            Picasso picasso,
            T icon,
            SourceableImage<T> iconSource) {
        checkNotNull(context);
        checkNotNull(icon);
        checkNotNull(iconSource);
        // Only the exact TopicIcon class is rejected, so a subclass of it would pass this check.
        // Topic icons go through TopicIconUtils#loadTopicIcon instead.
        checkArgument(iconSource.getClass() != TopicIcon.class, "Topic icons should be loaded with " +
                "TopicIconUtils#loadTopicIcon");
        RequestCreator creator;

        // The @drawable resource always wins. The remote URI is only consulted when getResId
        // throws ResourceNotFoundException.
        try {
            int resourceId = iconSource.getResId(context, icon);
            creator = picasso.load(resourceId);
        } catch (ResourceNotFoundException e) {
            Optional<Uri> maybeRemoteUri = iconSource.getRemoteUri(context, icon);
            if (maybeRemoteUri.isPresent()) {
                Uri remoteUri = maybeRemoteUri.get();
                creator = picasso.load(remoteUri);
            } else {
                // With neither source available this throws rather than returning a creator, so
                // callers never get an empty request.
                throw new IllegalArgumentException("No local resource and no remote URI for " +
                        iconSource + " given " + icon);
            }
        }

        // The transform applies to whichever source was chosen, local or remote.
        Optional<Transformation> maybeTransformer = iconSource.getTransform(icon);
        if (maybeTransformer.isPresent()) {
            return creator.transform(maybeTransformer.get());
        } else {
            return creator;
        }
    }
}
