package org.alrilix.android.ui.utils;

import org.alrilix.core.exceptions.BaseException;

public final class Drawables {
    /**
     * Thrown when BitmapFactory#decodeResource yields null instead of a bitmap.
     */
    public static final class DecodeBitmapException extends BaseException {
        public DecodeBitmapException() {
            super("BitmapFactory#decodeResource returned null");
        }
    }
}
