package org.alrilix.core.topictree.persistence;

import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Iterables;
import com.google.common.collect.Maps;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.alrilix.core.storage.Database;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifiable;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.persistence.data_transformers.NodeTableEntityTransformer;
import org.alrilix.core.topictree.persistence.data_transformers.NodeToNodeTransformer;

/**
 * Reads content items from the node table and converts each row into a content item.
 */
public class NodeBasedContentDatabase implements ContentDatabase {
  private static final NodeTableEntityTransformer NODE_TRANSFORMER = new NodeTableEntityTransformer();
  private static final NodeToNodeTransformer NODE_TO_NODE_TRANSFORMER = new NodeToNodeTransformer();

  private final Database mDatabase;
  private final NodeBasedContentDatabaseStatementFactory mStatementFactory;
  private final TopicNodeConverter mConverter;


  public NodeBasedContentDatabase(
      Database database,
      NodeBasedContentDatabaseStatementFactory statementFactory,
      TopicNodeConverter converter) {
    mDatabase = Preconditions.checkNotNull(database);
    mStatementFactory = Preconditions.checkNotNull(statementFactory);
    mConverter = Preconditions.checkNotNull(converter);
  }

  public NodeBasedContentDatabase(Database database) {
    this(
        database,
        new NodeBasedContentDatabaseStatementFactory(),
        new TopicNodeConverter());
  }

  @Override
  public Map<ContentItemIdentifier, ? extends ContentItemIdentifiable> fetchContentItems(Set<ContentItemIdentifier> identifiers) {
    // Returns early so that no transaction is opened and no query is built for an empty request.
    if (identifiers.isEmpty()) {
      return ImmutableMap.of();
    }

    // All batches run inside a single transactional call rather than one call per batch.
    return mDatabase.transactional(db -> {
      // The identifiers are queried in batches of this size.
      int maxStatementsPerQuery = 900;

      ImmutableMap.Builder<ContentItemIdentifier, ContentItemIdentifiable> results =
          ImmutableMap.builder();

      // Each batch becomes one query that ORs a condition per identifier. For example, 2,000
      // identifiers become three queries of 900, 900 and 200.
      for (List<ContentItemIdentifier> nodeSet : Iterables.partition(identifiers, maxStatementsPerQuery)) {
        Iterable<ContentItemIdentifiable> subResults = FluentIterable.from(db.fetchObjects(mStatementFactory.createStatementForContentItemIdentifiers(nodeSet), NODE_TRANSFORMER))
            .transform(mConverter::createContentItemForNode);

        // uniqueIndex throws if two rows in one batch share an identifier, and build() throws if
        // the same identifier appears in two batches. Requested identifiers with no matching row
        // are simply absent from the result.
        results.putAll(Maps.uniqueIndex(subResults, ContentItemIdentifiable::getIdentifier));
      }

      return results.build();
    });
  }

  @Override
  public void close() throws IOException {
    mDatabase.close();
  }
}
