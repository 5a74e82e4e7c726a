/*
 * Reads the current user's data, assignments, profile, Gandalf bridges and progress, and sends
 * article and video progress logs, each as an rx Observable.
 */
package org.alrilix.core.net.api;

import java.util.List;

import org.alrilix.core.progress.models.ArticleLog;
import org.alrilix.core.progress.models.ContentItemUserProgress;
import org.alrilix.core.progress.models.VideoLog;
import org.alrilix.core.user.models.User;
import org.alrilix.core.user.models.UserAssignments;
import org.alrilix.core.user.models.UserProfile;

import rx.Observable;

public interface UserApi {
  Observable<User> getUser();
  Observable<UserAssignments> getUserAssignments();
  Observable<UserProfile> getUserProfile(String kaid);
  Observable<List<String>> getUserGandalfBridges(String assignmentName);
  /**
   * The Retrofit implementation merges the progress summary and video records into this one list.
   */
  Observable<List<ContentItemUserProgress>> getAllUserProgress();
  Observable<Void> logArticleProgress(ArticleLog articleLog);
  Observable<Void> logVideoProgress(VideoLog videoLog);
}
