package org.alrilix.core.storage;

/**
 * Opens, creating it if needed, the database file at the given path.
 */
public interface DatabaseOpener<D extends Database> {
    D open(String databasePath);
}
