/*
 * Keeps Sentry's user identity in step with login state. The observable maps each user transition
 * to the new user, drops repeats, and sets the Sentry user on each change. It emits no items, only
 * completion or an error, so it exists for its side effect and must be subscribed before anything
 * happens.
 */
package org.alrilix.android.login;

import com.google.common.base.Optional;

import io.sentry.Sentry;

import org.alrilix.core.user.models.User;
import org.alrilix.core.user.models.UserTransition;

import rx.Observable;

/**
 * Attaches the ID of the currently logged-in user to Sentry when user
 * transitions occur.
 */
public final class CrashReportingUserInfo {
    public CrashReportingUserInfo() {}

    public Observable<Void> createObservableToAttachUserInfo(
            Observable<UserTransition> userTransitionObservable) {
        return userTransitionObservable.map(UserTransition::newUser)
                .distinctUntilChanged()
                .doOnNext(this::attachUserInfo)
                .ignoreElements()
                .cast(Void.class);
    }

    private void attachUserInfo(Optional<User> user) {
        String kaid = user.transform(User::kaid).orNull();
        // A transition with no user (an absent Optional) reports the fixed id "unknown_user".
        if (kaid == null) {
            kaid = "unknown_user";
        }

        io.sentry.protocol.User userToReport = new io.sentry.protocol.User();
        userToReport.setId(kaid);

        Sentry.setUser(userToReport);
    }
}
