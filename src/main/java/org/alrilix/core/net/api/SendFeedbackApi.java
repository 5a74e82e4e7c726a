package org.alrilix.core.net.api;

/**
 * Sends user feedback.
 */
public interface SendFeedbackApi {
}
