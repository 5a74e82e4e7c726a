/*
 * Holds the five values a topic screen is built from: a pair of topic parents, the user's progress
 * summary, best scores by content item, bookmarks and downloaded item identifiers. The constructor
 * rejects null for every field, so the accessors, equals, hashCode and toString can use the fields
 * without null checks. Equality and hashing both read the same five fields in the same order, so
 * equal instances always produce equal hash codes.
 */
package org.alrilix.android.ui.library.phone;

import android.util.Pair;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.alrilix.core.bookmarks.Bookmark;
import org.alrilix.core.progress.models.ExerciseScore;
import org.alrilix.core.progress.models.UserProgressSummary;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.KhanIdentifier;
import org.alrilix.core.topictree.models.TopicParent;

final class AutoValue_ReactNativeTopicViewController_TopicScreenData
    extends ReactNativeTopicViewController.TopicScreenData {

  private final Pair<TopicParent, TopicParent> subjectAndTopic;
  private final UserProgressSummary userProgress;
  private final Map<ContentItemIdentifier, ExerciseScore> bestScores;
  private final List<Bookmark> bookmarks;
  private final Set<KhanIdentifier> downloadedItems;

  AutoValue_ReactNativeTopicViewController_TopicScreenData(
      Pair<TopicParent, TopicParent> subjectAndTopic,
      UserProgressSummary userProgress,
      Map<ContentItemIdentifier, ExerciseScore> bestScores,
      List<Bookmark> bookmarks,
      Set<KhanIdentifier> downloadedItems) {
    // Each check throws before its field is assigned, and the NullPointerException message names
    // the missing field.
    if (subjectAndTopic == null) {
      throw new NullPointerException("Null subjectAndTopic");
    }
    this.subjectAndTopic = subjectAndTopic;
    if (userProgress == null) {
      throw new NullPointerException("Null userProgress");
    }
    this.userProgress = userProgress;
    if (bestScores == null) {
      throw new NullPointerException("Null bestScores");
    }
    this.bestScores = bestScores;
    if (bookmarks == null) {
      throw new NullPointerException("Null bookmarks");
    }
    this.bookmarks = bookmarks;
    if (downloadedItems == null) {
      throw new NullPointerException("Null downloadedItems");
    }
    this.downloadedItems = downloadedItems;
  }

  @Override
  public Pair<TopicParent, TopicParent> subjectAndTopic() {
    return subjectAndTopic;
  }

  @Override
  public UserProgressSummary userProgress() {
    return userProgress;
  }

  @Override
  public Map<ContentItemIdentifier, ExerciseScore> bestScores() {
    return bestScores;
  }

  @Override
  public List<Bookmark> bookmarks() {
    return bookmarks;
  }

  @Override
  public Set<KhanIdentifier> downloadedItems() {
    return downloadedItems;
  }

  @Override
  public String toString() {
    // Fields appear in declaration order, each rendered by its own toString.
    return "TopicScreenData{"
        + "subjectAndTopic=" + subjectAndTopic + ", "
        + "userProgress=" + userProgress + ", "
        + "bestScores=" + bestScores + ", "
        + "bookmarks=" + bookmarks + ", "
        + "downloadedItems=" + downloadedItems
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any TopicScreenData subtype can match, because the other side is read through its accessors
    // rather than its fields; a null argument fails instanceof and returns false.
    if (o instanceof ReactNativeTopicViewController.TopicScreenData) {
      ReactNativeTopicViewController.TopicScreenData that =
          (ReactNativeTopicViewController.TopicScreenData) o;
      // Collection fields follow their own equality contracts: the bookmark list must match in
      // order, while the map and set ignore ordering.
      return (this.subjectAndTopic.equals(that.subjectAndTopic()))
           && (this.userProgress.equals(that.userProgress()))
           && (this.bestScores.equals(that.bestScores()))
           && (this.bookmarks.equals(that.bookmarks()))
           && (this.downloadedItems.equals(that.downloadedItems()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starting from 1, each step multiplies the running value and then XORs in the next field's
    // hash, so field order affects the result; int overflow simply wraps.
    int h = 1;
    h *= 1000003;
    h ^= this.subjectAndTopic.hashCode();
    h *= 1000003;
    h ^= this.userProgress.hashCode();
    h *= 1000003;
    h ^= this.bestScores.hashCode();
    h *= 1000003;
    h ^= this.bookmarks.hashCode();
    h *= 1000003;
    h ^= this.downloadedItems.hashCode();
    return h;
  }

}
