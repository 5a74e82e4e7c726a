/*
 * Names the two tables, ContentProgress and PendingContentProgress, that progress queries select
 * from.
 */
package org.alrilix.core.progress.persistence;

import org.alrilix.core.storage.statements.SelectStatementSource;

/**
 * The list of tables in the schema.
 */
final class UserProgressDatabaseTables {
    /**
     * Holds the select sources for the two tables, referenced statically by queries in this
     * package.
     */
    static final class Sources {
        public static final SelectStatementSource CONTENT_PROGRESS = SelectStatementSource
                .table("ContentProgress");

        public static final SelectStatementSource PENDING_PROGRESS = SelectStatementSource
                .table("PendingContentProgress");
    }
}
