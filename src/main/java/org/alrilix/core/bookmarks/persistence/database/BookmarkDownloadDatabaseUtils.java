package org.alrilix.core.bookmarks.persistence.database;

import org.alrilix.core.storage.statements.ConditionClause;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.KhanIdentifiers;

/**
 * Utilities associated with the bookmark download database.
 */
public final class BookmarkDownloadDatabaseUtils {
    /**
     * Creates a new conditional clause that will select the download for the given content item.
     */
    public static ConditionClause conditionClauseForContentItemIdentifier(ContentItemIdentifier identifier) {
        // Matches on the download progress table's resource key, so this clause only fits
        // statements against that table.
        return ConditionClause.columnEqualsValue(
                BookmarkDatabaseTableColumns.DownloadProgressTable.RESOURCE_KEY,
                KhanIdentifiers.convertIdentifierToKey(identifier));
    }
}
