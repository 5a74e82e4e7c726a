/*
 * Maps a content item kind to its 24dp drawable resource id through one shared instance; article,
 * video and exercise each have an icon, and any other kind throws UnsupportedContentException.
 */
package org.alrilix.android.ui.utils;

import android.content.Context;

import org.alrilix.android.R;
import org.alrilix.core.exceptions.UnsupportedContentException;
import org.alrilix.core.topictree.identifiers.ContentItemKind;

public class ContentIcon {
    public static final ContentIcon INSTANCE = new ContentIcon();

    public int getResId(Context context, ContentItemKind kind)
            throws ResourceNotFoundException {

        int resId;
        switch (kind) {
            case ARTICLE:
                resId = R.drawable.ic_kind_article_24dp;
                break;
            case VIDEO:
                resId = R.drawable.ic_kind_video_24dp;
                break;
            case EXERCISE:
                resId = R.drawable.ic_kind_exercise_24dp;
                break;
            // Kinds outside the three above throw instead of falling back to a default icon; a
            // null kind makes the switch itself throw a NullPointerException.
            default:
                throw new UnsupportedContentException(
                        "Unexpected content type while retrieving icon", kind);
        }
        return resId;
    }
}
