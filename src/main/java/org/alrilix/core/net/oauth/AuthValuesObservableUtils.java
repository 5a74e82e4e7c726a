package org.alrilix.core.net.oauth;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import org.alrilix.core.user.models.UserSession;

import rx.Observable;

public final class AuthValuesObservableUtils {
    public static Observable<Optional<UserSession>> observeAuthChanges(
            Observable<Optional<UserSession>> userSessionObservable) {
        Preconditions.checkNotNull(userSessionObservable);
        // A session passes through only when its kaid or token differs from the previous one, or
        // when it switches between present and absent.
        return userSessionObservable.distinctUntilChanged(AuthValues::fromUserSession);
    }
}
