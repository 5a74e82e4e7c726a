package org.alrilix.core.user;

import static com.google.common.base.Preconditions.checkNotNull;

import com.google.common.base.Optional;

import java.io.Closeable;
import java.io.IOException;

import org.alrilix.core.logging.KALogger;
import org.alrilix.core.user.helpers.UserTransitionCalculator;
import org.alrilix.core.user.models.User;
import org.alrilix.core.user.models.UserProfile;
import org.alrilix.core.user.models.UserSession;
import org.alrilix.core.user.models.UserTransition;
import org.alrilix.core.user.models.UserTransitionType;
import org.alrilix.core.user.persistence.UserDatabase;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

/**
 * Holds the active user and publishes sessions and transitions. Both BehaviorSubjects hand new
 * subscribers the latest value at once, starting from the user stored in the database at
 * construction.
 */
public class UserManager implements Closeable {

  private final UserDatabase mUserDatabase;
  private final KALogger mLogger;
  private final UserTransitionCalculator mTransitionCalculator;

  /**
   * A new subscriber sees only requests emitted after it subscribes.
   */
  private final PublishSubject<Void> mLogoutRequestSignal;
  private final BehaviorSubject<UserTransition> mUserTransitionSubject;

  private final BehaviorSubject<Optional<User>> mActiveSessionSubject;

  public UserManager(
      KALogger logger,
      UserDatabase userDatabase,
      UserTransitionCalculator userTransitionCalculator) {
    mLogger = checkNotNull(logger);
    mUserDatabase = checkNotNull(userDatabase);
    mTransitionCalculator = checkNotNull(userTransitionCalculator);

    mLogoutRequestSignal = PublishSubject.create();

    Optional<User> initialUser = mUserDatabase.fetchActiveUser();
    mActiveSessionSubject = BehaviorSubject.create(initialUser);
    // The startup transition is InitialUser with no old kaid, so observers can tell it apart from
    // a real login.
    mUserTransitionSubject = BehaviorSubject.create(
        UserTransition.create(UserTransitionType.InitialUser, initialUser, Optional.absent()));
  }

  @Override
  public void close() throws IOException {
    mUserDatabase.close();
    mActiveSessionSubject.onCompleted();
    mUserTransitionSubject.onCompleted();
  }

  public Observable<Void> getLogoutRequests() {
    return mLogoutRequestSignal;
  }

  public Observable<UserTransition> getUserTransitions() {
    return mUserTransitionSubject;
  }

  public Observable<Optional<User>> getActiveUser() {
    return mActiveSessionSubject;
  }

  /**
   * The active user with the access token stored for them; absent while no user is active or no
   * token is stored for the active user.
   */
  public Observable<Optional<UserSession>> getActiveUserSession() {
    return mActiveSessionSubject.map(user -> {
      if (!user.isPresent()) {
        return Optional.<UserSession>absent();
      }
      Optional<UserSession> stored = mUserDatabase.fetchActiveUserSession();
      return stored.isPresent() && stored.get().user().kaid().equals(user.get().kaid())
          ? Optional.of(UserSession.create(stored.get().authToken(), user.get()))
          : Optional.<UserSession>absent();
    });
  }

  /**
   * The stored profile of the active user, re-read whenever the active user changes.
   */
  public Observable<Optional<UserProfile>> getUserProfileForActiveSession() {
    return mActiveSessionSubject.map(user -> user.isPresent()
        ? mUserDatabase.fetchUserProfileForUser(user.get())
        : Optional.<UserProfile>absent());
  }

  /**
   * Asks whoever handles getLogoutRequests to log the active user out.
   */
  public void requestLogOut() {
    mLogoutRequestSignal.onNext(null);
  }

  /**
   * Logs in the user.
   */
  public UserTransition logInUser(User user) {
    checkNotNull(user);

    // Read before the new user is published, so the transition compares against the previous
    // session.
    Optional<User> oldUser = getCachedActiveSession();
    UserTransition transition = mTransitionCalculator.calculateTransition(
        oldUser.orNull(),
        user);

    mLogger.i("Logging in user: " + transition);
    // The session is published before the transition, so an observer of the transition that reads
    // getActiveUser already sees the new user.
    mActiveSessionSubject.onNext(Optional.of(user));
    mUserTransitionSubject.onNext(transition);
    return transition;
  }

  /**
   * Deactivates all stored sessions and, if the given user is the active one,
   * clears the active session and publishes a sign-out transition.
   */
  void logOutUser(User user) {
    checkNotNull(user);
    mLogger.i("Logging out user: " + user);

    mUserDatabase.deactivateAllSessions();

    if (isCurrentSession(user)) {
      mActiveSessionSubject.onNext(Optional.<User>fromNullable(null));
      // A null new user always yields SignedOut, carrying this user's kaid as the old kaid.
      UserTransition userTransition = mTransitionCalculator.calculateTransition(user, null);
      mUserTransitionSubject.onNext(userTransition);
    }
  }

  /**
   * Logs out the active user.  If there is no active user, does nothing.
   */
  public void logOutActiveUser() {
    Optional<User> activeUser = getCachedActiveSession();
    if (activeUser.isPresent()) {
      logOutUser(activeUser.get());
    }
  }

  /**
   * Replaces the cached profile of the profile's user.
   */
  public void saveUserProfile(UserProfile userProfile) {
    mUserDatabase.saveUserProfile(checkNotNull(userProfile));
  }

  public Optional<UserProfile> getCachedUserProfile(User user) {
    return mUserDatabase.fetchUserProfileForUser(user);
  }

  private boolean isCurrentSession(User user) {
    return user.equals(getCachedActiveSession().orNull());
  }

  private Optional<User> getCachedActiveSession() {
    // Returns at once because the subject always holds a value until close(). After close() the
    // subject has completed and holds no value to return.
    return mActiveSessionSubject.toBlocking().first();
  }
}
