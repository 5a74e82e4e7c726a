package org.alrilix.core.net.api;

/**
 * Api specifically for endpoints under /api/internal/user
 */
public interface UserContentApi {}
