/*
 * Names the node, link and featured-content tables as select sources; the node database's
 * statements read from the first two, and its update uses their names to clear and refill them.
 */
package org.alrilix.core.topictree.persistence;

import org.alrilix.core.storage.statements.SelectStatementSource;

public final class ContentDatabaseTables {
  public static final class Sources {
    public static final SelectStatementSource CONTENT_NODES = SelectStatementSource.table("ContentNodes");
    public static final SelectStatementSource NODE_TO_NODE = SelectStatementSource.table("NodeToNode");
    public static final SelectStatementSource FEATURED_CONTENT = SelectStatementSource.table("FeaturedContent");
  }
}
