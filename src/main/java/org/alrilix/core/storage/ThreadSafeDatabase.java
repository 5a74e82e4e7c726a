package org.alrilix.core.storage;

/**
 * A database that may be shared between threads.
 */
public interface ThreadSafeDatabase extends Database {
}
