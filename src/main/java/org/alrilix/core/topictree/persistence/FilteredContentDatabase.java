/*
 * Wraps another content database so that items and topics the content filters reject are hidden
 * from callers. Item lookups drop rejected items, and topic lookups pass each topic through a tree
 * filterer built from the same filters, which either drops it or returns its own version of it.
 * Topic paths, preview data, search counts, updates and closing go to the wrapped database
 * unchanged. The lookups that must return a topic throw instead of returning nothing when the
 * topic is rejected.
 */
package org.alrilix.core.topictree.persistence;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.common.collect.Maps;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.alrilix.core.exceptions.BaseRuntimeException;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.search.models.ContentSearchQuery;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifiable;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.TopicIdentifier;
import org.alrilix.core.topictree.models.ContentItemPreviewData;
import org.alrilix.core.topictree.models.Topic;
import org.alrilix.core.topictree.models.TopicParent;
import org.alrilix.core.topictree.models.TopicPath;
import org.alrilix.core.topictree.models.Tutorial;
import org.alrilix.core.topictree.models.Video;
import org.alrilix.core.topictree.models.filters.ContentFilter;
import org.alrilix.core.topictree.models.filters.TopicTreeFilterer;

public class FilteredContentDatabase implements ContentDatabase {

  private final ContentDatabase mContentDatabase;
  private final Set<ContentFilter> mContentFilters;
  private final TopicTreeFilterer mTopicTreeFilterer;
  private final KALogger mLogger;
  public FilteredContentDatabase(
      ContentDatabase contentDatabase,
      Set<ContentFilter> contentFilters,
      KALogger logger) {
    mContentDatabase = Preconditions.checkNotNull(contentDatabase);
    // Copied into an immutable set, so later changes to the caller's set have no effect here; a
    // null set or a null element fails at construction.
    mContentFilters = ImmutableSet.copyOf(contentFilters);
    mLogger = Preconditions.checkNotNull(logger);
    // Built from the same set that fetchContentItems checks filter by filter, so both kinds of
    // lookup apply the same filters.
    mTopicTreeFilterer = new TopicTreeFilterer(mContentFilters);
  }

  /**
   * Returns a filtered view over the wrapped database's map rather than a copy, so the filters run
   * again each time an entry is read.
   */
  @Override
  public Map<ContentItemIdentifier, ? extends ContentItemIdentifiable> fetchContentItems(Set<ContentItemIdentifier> identifiers) {
    // Keep only the items that every content filter supports.
    return Maps.filterValues(
        mContentDatabase.fetchContentItems(identifiers),
        contentItemIdentifiable -> Iterables.all(
            mContentFilters,
            filter -> filter.isItemSupported(contentItemIdentifiable)));
  }

  @Override
  public Optional<? extends ContentItemIdentifiable> fetchContentItem(ContentItemIdentifier identifier) {
    Optional<? extends ContentItemIdentifiable> item = mContentDatabase.fetchContentItem(identifier);
    // An absent item stays absent; a present one becomes absent when the tree filterer rejects it.
    return item.isPresent() && mTopicTreeFilterer.isItemSupported(item.get()) ? item : Optional.absent();
  }

  @Override
  public Optional<Video> fetchVideoWithTranslatedYoutubeId(String youtubeId) {
    Optional<Video> video = mContentDatabase.fetchVideoWithTranslatedYoutubeId(youtubeId);
    return video.isPresent() && mTopicTreeFilterer.isItemSupported(video.get()) ? video : Optional.absent();
  }

  /**
   * Paths, path checks and preview data are not filtered, so a path to a rejected item can still
   * be completed or validated through this class.
   */
  @Override
  public Optional<TopicPath> completeTopicPath(TopicPath topicPath, ContentItemIdentifier identifier) {
    return mContentDatabase.completeTopicPath(topicPath, identifier);
  }

  @Override
  public boolean validateTopicPathForContentItem(TopicPath topicPath, ContentItemIdentifier identifier) {
    return mContentDatabase.validateTopicPathForContentItem(topicPath, identifier);
  }

  @Override
  public boolean validateTopicPathForSubject(TopicPath topicPath, TopicIdentifier subjectId) {
    return mContentDatabase.validateTopicPathForSubject(topicPath, subjectId);
  }

  @Override
  public Map<ContentItemIdentifier, ContentItemPreviewData> fetchContentItemPreviewData(
      Set<ContentItemIdentifier> identifiers) {
    return mContentDatabase.fetchContentItemPreviewData(identifiers);
  }

  @Override
  public void updateDomains(List<? extends Topic> domains) {
    // Updates go to the wrapped database as given; filtering applies only to what is read back.
    mContentDatabase.updateDomains(domains);
  }

  /**
   * Rejected items are left out of the page, but still counted by the method below.
   */
  @Override
  public List<ContentItemIdentifiable> fetchContentItemsMatchingSearchQuery(ContentSearchQuery query) {
    // Filtering happens after the page is fetched, so a page can hold fewer items than the query's
    // limit even when more matches exist.
    return FluentIterable.from(mContentDatabase.fetchContentItemsMatchingSearchQuery(query))
        .filter(mTopicTreeFilterer::isItemSupported)
        .toList();
  }

  @Override
  public int fetchNumberOfResultsMatchingSearchQuery(ContentSearchQuery query) {
    return mContentDatabase.fetchNumberOfResultsMatchingSearchQuery(query);
  }

  @Override
  public List<TopicParent> fetchAllDomainsWithAllSubjects() {
    // asSet turns the filterer's Optional into zero or one element, so rejected domains drop out
    // while the rest keep the wrapped database's order.
    ImmutableList.Builder<TopicParent> domains = ImmutableList.builder();
    for (TopicParent domain : mContentDatabase.fetchAllDomainsWithAllSubjects()) {
      domains.addAll(mTopicTreeFilterer.filterTopic(domain).asSet());
    }
    return domains.build();
  }

  @Override
  public Optional<Topic> fetchTopic(TopicIdentifier identifier) {
    Optional<Topic> topic = mContentDatabase.fetchTopic(identifier);
    // A present topic can still come back absent when the filterer rejects it.
    return topic.isPresent() ? mTopicTreeFilterer.filterTopic(topic.get()) : topic;
  }

  @Override
  public Map<TopicIdentifier, Topic> fetchTopicsWithIdentifiers(Set<TopicIdentifier> identifiers) {
    ImmutableMap.Builder<TopicIdentifier, Topic> topics = ImmutableMap.builder();
    for (Map.Entry<TopicIdentifier, Topic> entry
        : mContentDatabase.fetchTopicsWithIdentifiers(identifiers).entrySet()) {
      // Entries whose topic is rejected are left out, so the map can hold fewer keys than were
      // asked for.
      Optional<Topic> topic = mTopicTreeFilterer.filterTopic(entry.getValue());
      if (topic.isPresent()) {
        topics.put(entry.getKey(), topic.get());
      }
    }
    return topics.build();
  }

  @Override
  public Topic fetchSubjectWithChildren(TopicIdentifier subjectId) {
    return requireSupported(mContentDatabase.fetchSubjectWithChildren(subjectId));
  }

  @Override
  public Topic fetchSubjectWithTopicDescendents(TopicIdentifier subjectId) {
    return requireSupported(mContentDatabase.fetchSubjectWithTopicDescendents(subjectId));
  }

  @Override
  public Tutorial fetchTutorialWithChildren(TopicIdentifier tutorialId) {
    return requireSupported(mContentDatabase.fetchTutorialWithChildren(tutorialId));
  }

  /**
   * Shared by the three fetches that must return a topic: a rejected topic throws with its
   * identifier, and a kept one is returned as the filterer gave it, not as it was fetched.
   */
  private <T extends Topic> T requireSupported(T topic) {
    Optional<T> filteredTopic = mTopicTreeFilterer.filterTopic(topic);
    if (!filteredTopic.isPresent()) {
      throw new BaseRuntimeException("Topic not supported: " + topic.getIdentifier());
    }
    return filteredTopic.get();
  }

  @Override
  public void close() throws IOException {
    mContentDatabase.close();
  }
}
