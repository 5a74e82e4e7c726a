/*
 * Names the "RecentlyWorkedOnItems" table as a select source so queries refer to it in one place.
 */
package org.alrilix.core.recentlyworkedon.persistence;

import org.alrilix.core.storage.statements.SelectStatementSource;

final class RecentlyWorkedOnDatabaseTables {
    static final class Sources {
        public static final SelectStatementSource RECENTLY_WORKED_ON_ITEMS =
                SelectStatementSource.table("RecentlyWorkedOnItems");
    }
}
