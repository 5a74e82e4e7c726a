/*
 * Supplies badge category artwork both as a local drawable and as a remote image address. getResId
 * looks up a drawable named after the category's resName and throws when none exists. getRemoteUri
 * builds an https address under images/badges, using fixed file names for two categories and
 * resName plus .png for the rest. No image transformation is ever returned.
 */
package org.alrilix.android.ui.utils;

import android.content.Context;
import android.net.Uri;

import com.google.common.base.Optional;
import com.squareup.picasso.Transformation;

import org.alrilix.core.user.models.BadgeCategory;

/**
 * Utility class that handles up icon details for each badge category.
 */
public class BadgeCategoryIcon implements SourceableImage<BadgeCategory> {

    /**
     * The class holds no state, so one shared instance serves all callers.
     */
    public static final BadgeCategoryIcon INSTANCE = new BadgeCategoryIcon();

    /**
     * Returns the correct icon for this category.
     * @return Icon for this category.
     */
    @Override
    public Optional<Uri> getRemoteUri(Context context, BadgeCategory category) {
        // The context is not needed for the address, and the delegated overload always returns a
        // present value.
        return getRemoteUri(category);
    }

    /**
     * The drawable named after the category, when the app has one.
     */
    @Override
    public int getResId(Context context, BadgeCategory category) throws ResourceNotFoundException {
        // getIdentifier returns 0 when this package has no drawable with that name, which the
        // check below turns into ResourceNotFoundException.
        int resId = context.getResources().getIdentifier(
                category.resName, "drawable", context.getPackageName());
        if (resId == 0) {
            throw new ResourceNotFoundException("No badge icon for " + category);
        }
        return resId;
    }

    @Override
    public Optional<Transformation> getTransform(BadgeCategory category) {
        return Optional.absent();
    }

    public Optional<Uri> getRemoteUri(BadgeCategory category) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("https")
                .authority("www.kastatic.org")
                .appendPath("images")
                .appendPath("badges");
        // For example, BLACK_HOLE gives images/badges/eclipse.png, while a category whose resName
        // is x gives images/badges/x.png.
        switch (category) {
            case BLACK_HOLE:
                builder.appendPath("eclipse.png");
                break;
            case CHALLENGE_PATCHES:
                builder.appendPath("master-challenge-blue.png");
                break;
            default:
                builder.appendPath(category.resName + ".png");
        }

        return Optional.of(builder.build());
    }
}
