package org.alrilix.core.user.models;

import com.google.common.base.Optional;

public abstract class UserSessionValue<T> {
    /**
     * Neither argument may be null. Pass Optional.absent() when there is no session.
     */
    public static <T> UserSessionValue<T> create(T value, Optional<UserSession> userSession) {
        return new AutoValue_UserSessionValue<>(value, userSession);
    }

    public abstract Optional<UserSession> userSession();

    public abstract T value();

    /**
     * True when the value belongs to a session of the user with this kaid.
     */
    public boolean hasKaid(String kaid) {
        return userSession().isPresent() && userSession().get().user().kaid().equals(kaid);
    }
}
