package org.alrilix.android.dependencies.modules;

/**
 * Marker for the requirement that the content database is present.
 */
interface EnsureContentDatabaseIsPresentDependency {}
