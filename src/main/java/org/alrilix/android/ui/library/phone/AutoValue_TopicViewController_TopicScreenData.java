/*
 * Immutable value holder for what a topic screen shows: a subject/topic pair, the user's progress
 * summary, best exercise scores keyed by content item, bookmarks, and the set of downloaded items.
 * The constructor rejects every null component. Because of that, the accessors never return null,
 * and equals, hashCode and toString can call methods on every field without checks. Equality
 * compares all five components by value. It accepts any TopicScreenData, not only this class, and
 * reads the other object through its accessors.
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

final class AutoValue_TopicViewController_TopicScreenData extends TopicViewController.TopicScreenData {

  private final Pair<TopicParent, TopicParent> subjectAndTopic;
  private final UserProgressSummary userProgress;
  private final Map<ContentItemIdentifier, ExerciseScore> bestScores;
  private final List<Bookmark> bookmarks;
  private final Set<KhanIdentifier> downloadedItems;

  AutoValue_TopicViewController_TopicScreenData(
      Pair<TopicParent, TopicParent> subjectAndTopic,
      UserProgressSummary userProgress,
      Map<ContentItemIdentifier, ExerciseScore> bestScores,
      List<Bookmark> bookmarks,
      Set<KhanIdentifier> downloadedItems) {
    // Each component is checked before it is stored. The first null found throws a
    // NullPointerException naming that component, and the object is never built.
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
    // Comparison goes through the other object's accessors, so any TopicScreenData with equal
    // components counts as equal. Collections compare by their own equals; for example, two
    // bookmark lists are equal only with the same bookmarks in the same order.
    if (o instanceof TopicViewController.TopicScreenData) {
      TopicViewController.TopicScreenData that = (TopicViewController.TopicScreenData) o;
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
    // The fields are folded in the same order equals checks them. Each step multiplies the running
    // value and then XORs in the next field's hash, so swapping two fields' values changes the
    // result. Int overflow simply wraps.
    int h = 1;
    h *= 1000003;
    h ^= subjectAndTopic.hashCode();
    h *= 1000003;
    h ^= userProgress.hashCode();
    h *= 1000003;
    h ^= bestScores.hashCode();
    h *= 1000003;
    h ^= bookmarks.hashCode();
    h *= 1000003;
    h ^= downloadedItems.hashCode();
    return h;
  }

}
