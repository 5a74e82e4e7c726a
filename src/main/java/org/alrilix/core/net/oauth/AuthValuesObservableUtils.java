/*
 * Filters and combines reactive streams of user sessions by their credentials. observeAuthChanges
 * drops emissions whose kaid and token match the previous one. combineLatestAuthValues joins
 * session-scoped values from several streams, keeps only the combinations that agree on one
 * AuthValues, and wraps each with that shared key.
 */
package org.alrilix.core.net.oauth;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;

import java.util.Arrays;
import java.util.List;

import org.alrilix.core.user.models.UserSession;
import org.alrilix.core.user.models.UserSessionValue;

import rx.Observable;

public final class AuthValuesObservableUtils {
    public static Observable<Optional<UserSession>> observeAuthChanges(
            Observable<Optional<UserSession>> userSessionObservable) {
        Preconditions.checkNotNull(userSessionObservable);
        // The key function resolves to the Optional overload. A session appearing, disappearing,
        // or changing kaid or token passes through, while a repeat of the same credentials is
        // dropped, even if it comes in a different session object.
        return userSessionObservable.distinctUntilChanged(AuthValues::fromUserSession);
    }

    /**
     * Combines the latest value of each source, in list order. A combination is emitted only when
     * every value belongs to the same auth values, so values of a session that is being replaced
     * are never mixed with those of its successor.
     */
    @SuppressWarnings("unchecked")
    public static <T> Observable<ObservedAuthValues<T>> combineLatestAuthValues(
            List<? extends Observable<? extends UserSessionValue<? extends T>>> sources) {
        Preconditions.checkArgument(!sources.isEmpty(), "No sources to combine");
        return Observable.<UserSessionValue<? extends T>, List<UserSessionValue<? extends T>>>combineLatest(
                sources,
                values -> ImmutableList.copyOf((List<UserSessionValue<? extends T>>) (List<?>) Arrays.asList(values)))
                .filter(values -> FluentIterable.from(values)
                        .transform(value -> AuthValues.fromUserSession(value.userSession()))
                        .toSet()
                        .size() == 1)
                .map(values -> ObservedAuthValues.create(
                        AuthValues.fromUserSession(values.get(0).userSession()),
                        values));
    }

    public abstract static class ObservedAuthValues<T> {
        static <T> ObservedAuthValues<T> create(
                Optional<AuthValues> authValues,
                List<? extends UserSessionValue<? extends T>> userSessionValues) {
            return new AutoValue_AuthValuesObservableUtils_ObservedAuthValues<>(authValues, userSessionValues);
        }

        public abstract Optional<AuthValues> authValues();

        public abstract List<? extends UserSessionValue<? extends T>> userSessionValues();
    }
}
