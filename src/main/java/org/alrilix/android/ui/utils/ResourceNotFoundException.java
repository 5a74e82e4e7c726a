package org.alrilix.android.ui.utils;

import org.alrilix.core.exceptions.BaseRuntimeException;

/**
 * Thrown when an image has no local @drawable resource.
 */
public class ResourceNotFoundException extends BaseRuntimeException {
    public ResourceNotFoundException(String message) {
        super(message);
    }
}
