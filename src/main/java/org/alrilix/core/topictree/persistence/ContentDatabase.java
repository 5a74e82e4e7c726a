package org.alrilix.core.topictree.persistence;

import com.google.common.base.Optional;

import java.io.Closeable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.alrilix.core.exceptions.BaseRuntimeException;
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

public interface ContentDatabase extends Closeable {
    /**
     * Batch lookup of content items keyed by identifier. The database is Closeable, so callers
     * must close it.
     */
    Map<ContentItemIdentifier, ? extends ContentItemIdentifiable> fetchContentItems(
        Set<ContentItemIdentifier> ids);

    Optional<? extends ContentItemIdentifiable> fetchContentItem(ContentItemIdentifier identifier);

    Optional<Video> fetchVideoWithTranslatedYoutubeId(String youtubeId);

    /**
     * Returns a path from a domain down to a tutorial holding the item that agrees with every id
     * of the given path, or absent if there is none.
     */
    Optional<TopicPath> completeTopicPath(TopicPath topicPath, ContentItemIdentifier identifier);

    /**
     * True if the path reaches a tutorial holding the item, through stored links.
     */
    boolean validateTopicPathForContentItem(TopicPath topicPath, ContentItemIdentifier identifier);

    /**
     * True if the path ends at the subject, below its domain if it names one.
     */
    boolean validateTopicPathForSubject(TopicPath topicPath, TopicIdentifier subjectId);

    /**
     * Items without a path down to them are left out.
     */
    Map<ContentItemIdentifier, ContentItemPreviewData> fetchContentItemPreviewData(
        Set<ContentItemIdentifier> identifiers);

    /**
     * Replaces all stored topics and content items with the given domains and all below them.
     */
    void updateDomains(List<? extends Topic> domains);

    List<ContentItemIdentifiable> fetchContentItemsMatchingSearchQuery(ContentSearchQuery query);

    int fetchNumberOfResultsMatchingSearchQuery(ContentSearchQuery query);

    /**
     * The domains, each with its subjects as children; the subjects have no children.
     */
    List<TopicParent> fetchAllDomainsWithAllSubjects();

    /**
     * Topics come with all below them.
     */
    Optional<Topic> fetchTopic(TopicIdentifier identifier);

    Map<TopicIdentifier, Topic> fetchTopicsWithIdentifiers(Set<TopicIdentifier> identifiers);

    /**
     * @throws BaseRuntimeException if there is no such topic; so do the two below.
     */
    Topic fetchSubjectWithChildren(TopicIdentifier subjectId);

    /**
     * The subject with the topics below it, but no content items.
     */
    Topic fetchSubjectWithTopicDescendents(TopicIdentifier subjectId);

    Tutorial fetchTutorialWithChildren(TopicIdentifier tutorialId);
}
