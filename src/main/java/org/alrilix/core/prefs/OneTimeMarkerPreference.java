package org.alrilix.core.prefs;

/**
 * Declares no methods; it only gives the one-time marker constants a type.
 */
public interface OneTimeMarkerPreference {}
