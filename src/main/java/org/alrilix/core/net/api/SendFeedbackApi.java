package org.alrilix.core.net.api;

import java.util.Locale;

import org.alrilix.core.topictree.models.Exercise;

import rx.Observable;

/**
 * Sends user feedback.
 */
public interface SendFeedbackApi {
    /**
     * Reports an issue with the given exercise, together with a description of the device.
     */
    Observable<Void> sendFeedback(String message, Exercise exercise, String deviceInfo, Locale locale);
}
