package org.alrilix.android.ui.utils;

import android.content.Context;
import android.net.Uri;

import com.google.common.base.Optional;
import com.squareup.picasso.Transformation;

/**
 * Defines a common way to get images from across the app.
 *
 * <p>When getting an Icon, will first check for a local @drawable resource then try the
 * remote URI.</p>
 */
public interface SourceableImage<T> {

    /**
     * Gets a remote Uri for the given image if one was provided.  Returns Optional.absent()
     * if no remote URI is available.
     */
    public Optional<Uri> getRemoteUri(Context context, T icon);

    /**
     * Gets the @drawable resource from the given {@link SourceableImage}.  Will throw a {@link
     * ResourceNotFoundException} if the given icon does not define a @drawable.
     */
    public int getResId(Context context, T icon) throws ResourceNotFoundException;

    /**
     * Returns Optional.absent() when no transformation applies. Images#loadIcon applies the result
     * to both local and remote loads.
     */
    public Optional<Transformation> getTransform(T icon);
}
