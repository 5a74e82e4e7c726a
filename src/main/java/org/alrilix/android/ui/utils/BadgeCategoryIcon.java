package org.alrilix.android.ui.utils;

import android.net.Uri;

import com.google.common.base.Optional;

import org.alrilix.core.user.models.BadgeCategory;

/**
 * Utility class that handles up icon details for each badge category.
 */
public class BadgeCategoryIcon {

    /**
     * The class holds no state, so one shared instance is enough.
     */
    public static final BadgeCategoryIcon INSTANCE = new BadgeCategoryIcon();

    /**
     * Returns the correct icon for this category.
     * @return Icon for this category.
     */
    public Optional<Uri> getRemoteUri(BadgeCategory category) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("https")
                .authority("www.kastatic.org")
                .appendPath("images")
                .appendPath("badges");
        // Two categories use file names unrelated to resName. Every other category maps to resName
        // plus ".png".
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

        // The result is always present here, even though the return type is Optional.
        return Optional.of(builder.build());
    }
}
