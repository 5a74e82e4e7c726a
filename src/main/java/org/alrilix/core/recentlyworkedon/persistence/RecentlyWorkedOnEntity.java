/*
 * Holds one immutable recently-worked-on record: an identifier, a kaid string, the date it was
 * last worked on, and its topic path. The two public factories, forItem and forSubject, check the
 * identifier's type and how deep the topic path reaches before passing the values to the private
 * create. Content items need a path that reaches the tutorial level. Topics need a path that
 * reaches the subject level and whose subject ID equals the identifier.
 */
package org.alrilix.core.recentlyworkedon.persistence;

import com.google.auto.value.AutoValue;
import com.google.common.base.Preconditions;

import java.util.Date;

import org.alrilix.core.topictree.identifiers.KhanIdentifier;
import org.alrilix.core.topictree.models.TopicPath;
import org.alrilix.core.topictree.models.TopicTreeHierarchyLevel;

@AutoValue
public abstract class RecentlyWorkedOnEntity {
    /**
     * The identifier type decides how the row is read back: the transformer routes CONTENT_ITEM
     * ids to forItem and TOPIC ids to forSubject.
     */
    public abstract KhanIdentifier id();
    public abstract String kaid();
    public abstract Date lastWorkedOnDate();
    public abstract TopicPath topicPath();

    /**
     * Private, so code in this class can build an entity only after the factory checks have
     * passed.
     */
    private static RecentlyWorkedOnEntity create(
            KhanIdentifier itemId,
            String kaid,
            Date lastWorkedOnDate,
            TopicPath topicPath) {
        return new AutoValue_RecentlyWorkedOnEntity(
                itemId,
                kaid,
                lastWorkedOnDate,
                topicPath);
    }

    public static RecentlyWorkedOnEntity forItem(
            KhanIdentifier itemId,
            String kaid,
            Date lastWorkedOnDate,
            TopicPath topicPath) {
        // Runs before the identifier check, so a null topicPath throws NullPointerException here.
        // A path that stops above the tutorial level throws IllegalArgumentException, and the
        // message includes the path's text.
        Preconditions.checkArgument(
                topicPath.hasIdForLevel(TopicTreeHierarchyLevel.TUTORIAL),
                "All RWO item entries require a full topic path. " +
                        "Detected incomplete path '" + topicPath + "'");

        Preconditions.checkArgument(
                itemId.getIdentifierType() == KhanIdentifier.Type.CONTENT_ITEM,
                "forItem should only be used with content items.");

        return create(itemId, kaid, lastWorkedOnDate, topicPath);
    }

    public static RecentlyWorkedOnEntity forSubject(
            KhanIdentifier subjectId,
            String kaid,
            Date lastWorkedOnDate,
            TopicPath topicPath) {
        // Subjects need only a path down to the subject level, not to the tutorial level that
        // items require.
        Preconditions.checkArgument(
                topicPath.hasIdForLevel(TopicTreeHierarchyLevel.SUBJECT),
                "All RWO subject entries require a full topic path (to the subject level)." +
                        "Detected incomplete path '" + topicPath + "'");

        Preconditions.checkArgument(
                subjectId.getIdentifierType() == KhanIdentifier.Type.TOPIC,
                "forSubject should only be used with subjects.");

        // Compares with equals against getSubjectId, so an identifier of type TOPIC that names a
        // different subject than the path does is rejected.
        Preconditions.checkArgument(
                topicPath.getSubjectId().equals(subjectId),
                "Topic paths for RWO subjects should end in subject ID");

        return create(subjectId, kaid, lastWorkedOnDate, topicPath);
    }
}
