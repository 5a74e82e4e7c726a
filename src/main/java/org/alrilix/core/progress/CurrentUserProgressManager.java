/*
 * Follows the signed-in user, creates a UserProgressManager whenever the active kaid changes, and
 * answers progress queries against whichever manager is current. The active session stream from
 * UserManager is deduplicated by kaid and mapped to a UserSessionValue holding an optional manager
 * from the factory. That stream is stored in one field. Every query goes through forCurrentUser,
 * which switches to the newest session and tags each result with it. Signed-out sessions yield
 * fixed fallback values without querying. Topic-based queries also switch on the newest topic and
 * take their identifiers from its leaf items.
 */
package org.alrilix.core.progress;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableMap;

import java.io.Closeable;
import java.io.IOException;
import java.util.Map;
import java.util.Set;

import org.alrilix.core.progress.models.ContentItemUserProgress;
import org.alrilix.core.progress.models.ContentItemUserProgressUtil;
import org.alrilix.core.progress.models.ExerciseScore;
import org.alrilix.core.progress.models.ExerciseUserProgress;
import org.alrilix.core.progress.models.UserProgressSummary;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifiable;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.ContentItemKind;
import org.alrilix.core.topictree.models.Topic;
import org.alrilix.core.user.UserManager;
import org.alrilix.core.user.models.UserSession;
import org.alrilix.core.user.models.UserSessionValue;
import org.alrilix.core.util.ObservableUtils;

import rx.Observable;
import rx.functions.Func1;

public final class CurrentUserProgressManager implements Closeable {
  private final UserManager mUserManager;
  /**
   * Built once in the constructor; every public query subscribes to this same field.
   */
  private final Observable<UserSessionValue<Optional<UserProgressManager>>>
      mUserSessionManagerObservable;

  public CurrentUserProgressManager(
      UserManager userManager,
      UserProgressManagerFactory userProgressManagerFactory) {
    mUserManager = Preconditions.checkNotNull(userManager);

    mUserSessionManagerObservable =
        createUserProgressManagerObservable(mUserManager, userProgressManagerFactory)
            .compose(ObservableUtils.<UserSessionValue<Optional<UserProgressManager>>>cacheTransformer(1));
  }

  /**
   * Returns an {@code Observable} of the {@link UserProgressManager} for the current
   * user session.
   *
   * The value of the {@code UserSessionValue} is only present if there is an active
   * user session.
   */
  public Observable<UserSessionValue<Optional<UserProgressManager>>>
  userProgressManager() {
    return mUserSessionManagerObservable;
  }

  /**
   * The progress of the item for the current user; not started while no user is signed in.
   */
  public Observable<UserSessionValue<ContentItemUserProgress>> getContentItemProgress(
      ContentItemIdentifier identifier) {
    return forCurrentUser(
        manager -> manager.getContentItemProgress(identifier),
        ContentItemUserProgressUtil.createNotStartedUserProgress(identifier));
  }

  public Observable<UserSessionValue<UserProgressSummary>> getProgressSummary(
      Set<ContentItemIdentifier> identifiers) {
    return forCurrentUser(
        manager -> manager.getProgressSummary(identifiers), UserProgressSummary.EMPTY);
  }

  /**
   * The progress summary of the leaf items of the latest topic.
   */
  public Observable<UserSessionValue<UserProgressSummary>> getProgressSummary(
      Observable<? extends Topic> topics) {
    // switchMap drops an older topic's summary as soon as a newer topic arrives; a null kind keeps
    // every leaf item.
    return topics.switchMap(topic -> getProgressSummary(leafIdentifiers(topic, null)));
  }

  /**
   * The best scores of the exercises among the leaf items of the latest topic.
   */
  public Observable<Map<ContentItemIdentifier, ExerciseScore>> getBestScores(
      Observable<? extends Topic> topics) {
    return topics.switchMap(topic -> {
      // Only exercise leaves are kept, since best scores come from exercise progress.
      Set<ContentItemIdentifier> exercises = leafIdentifiers(topic, ContentItemKind.EXERCISE);
      return forCurrentUser(
          manager -> exercises.isEmpty()
              ? Observable.just(ImmutableMap.<ContentItemIdentifier, ExerciseScore>of())
              : Observable.combineLatest(
                  FluentIterable.from(exercises).transform(manager::getExerciseProgress).toList(),
                  progresses -> bestScores(progresses)),
          ImmutableMap.<ContentItemIdentifier, ExerciseScore>of())
          .map(UserSessionValue::value);
    });
  }

  private <T> Observable<UserSessionValue<T>> forCurrentUser(
      Func1<UserProgressManager, Observable<? extends T>> query, T signedOutValue) {
    // switchMap unsubscribes from the previous user's query when the session changes, so a former
    // user's results stop after a switch. A session without a manager gets the fallback value
    // once, still tagged with that session.
    return mUserSessionManagerObservable.switchMap(session -> session.value().isPresent()
        ? query.call(session.value().get())
            .map(value -> UserSessionValue.<T>create(value, session.userSession()))
        : Observable.just(UserSessionValue.create(signedOutValue, session.userSession())));
  }

  /**
   * Example: leaves of kinds video, exercise and exercise, with kind EXERCISE, give a set of the
   * two exercise identifiers; repeated identifiers collapse into one.
   */
  private static Set<ContentItemIdentifier> leafIdentifiers(Topic topic, ContentItemKind kind) {
    return FluentIterable.from(topic.getLeafContentItems())
        .transform(ContentItemIdentifiable::getIdentifier)
        .filter(identifier -> kind == null || identifier.itemKind() == kind)
        .toSet();
  }

  private static Map<ContentItemIdentifier, ExerciseScore> bestScores(Object[] progresses) {
    ImmutableMap.Builder<ContentItemIdentifier, ExerciseScore> scores = ImmutableMap.builder();
    // Each element is cast to ExerciseUserProgress, because combineLatest hands over the
    // getExerciseProgress values as plain objects. Exercises without a best score are left out, so
    // two exercises with one scored give a one-entry map.
    for (Object progress : progresses) {
      ExerciseUserProgress exerciseProgress = (ExerciseUserProgress) progress;
      if (exerciseProgress.bestScoreOptional().isPresent()) {
        scores.put(exerciseProgress.contentItemIdentifier(), exerciseProgress.bestScoreOptional().get());
      }
    }
    return scores.build();
  }

  @Override
  public void close() throws IOException {
    // Only the user manager is closed here; progress managers made by the factory are not touched.
    mUserManager.close();
  }

  private static Observable<UserSessionValue<Optional<UserProgressManager>>>
  createUserProgressManagerObservable(
      UserManager userManager,
      final UserProgressManagerFactory userProgressManagerFactory) {
    Preconditions.checkNotNull(userManager);
    Preconditions.checkNotNull(userProgressManagerFactory);

    return userManager
        .getActiveUserSession()
        // Only emit when the kaid of the active session changes.
        .distinctUntilChanged(new Func1<Optional<UserSession>, Optional<String>>() {
          @Override
          public Optional<String> call(Optional<UserSession> session) {
            return session.transform(new Function<UserSession, String>() {
              @Override
              public String apply(UserSession userSession) {
                return userSession.user().kaid();
              }
            });
          }
        })
        .map(new Func1<Optional<UserSession>, UserSessionValue<Optional<UserProgressManager>>>() {
          @Override
          public UserSessionValue<Optional<UserProgressManager>> call(
              final Optional<UserSession> userSession) {
            return UserSessionValue.create(
                userSession.transform(new Function<UserSession, UserProgressManager>() {
                  @Override
                  public UserProgressManager apply(UserSession session) {
                    // The factory is called only for a present session, once for each emission
                    // that passes the kaid check.
                    return userProgressManagerFactory.createManager(
                        session.user().kaid());
                  }
                }),
                userSession);
          }
        });
  }

  public interface UserProgressManagerFactory {
    UserProgressManager createManager(String kaid);
  }
}
