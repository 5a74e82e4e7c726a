package org.alrilix.core.progress;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import java.io.Closeable;
import java.io.IOException;

import org.alrilix.core.user.UserManager;
import org.alrilix.core.user.models.UserSession;
import org.alrilix.core.user.models.UserSessionValue;
import org.alrilix.core.util.ObservableUtils;

import rx.Observable;
import rx.functions.Func1;

/**
 * Exposes a UserProgressManager for the signed-in user. A new one is built whenever the active
 * kaid changes.
 */
public final class CurrentUserProgressManager implements Closeable {
  private final UserManager mUserManager;
  private final Observable<UserSessionValue<Optional<UserProgressManager>>>
      mUserSessionManagerObservable;

  public CurrentUserProgressManager(
      UserManager userManager,
      UserProgressManagerFactory userProgressManagerFactory) {
    mUserManager = Preconditions.checkNotNull(userManager);

    // Built once here, so every caller of userProgressManager gets this same chain rather than a
    // new one.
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

  @Override
  public void close() throws IOException {
    // Closing this closes the UserManager passed to the constructor. Managers created by the
    // factory are not closed here.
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
            // Signed out gives an absent manager together with an absent session. Each kaid change
            // calls the factory once; the previous manager is not closed here.
            return UserSessionValue.create(
                userSession.transform(new Function<UserSession, UserProgressManager>() {
                  @Override
                  public UserProgressManager apply(UserSession session) {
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
