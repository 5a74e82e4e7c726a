/*
 * Models the outcome of an Apple login as one of three AutoValue value types: Success with its
 * access token, Error with a message, or Cancel. Callers pass one Visitor per case to visit, and
 * each subtype calls only the visitor for its own case, so every case is handled without
 * instanceof checks.
 */
package org.alrilix.android.login;

import com.google.auto.value.AutoValue;

public interface AppleLoginResult {

    void visit(
        final Visitor<Success> success,
        final Visitor<Error> error,
        final Visitor<Cancel> cancel);

    @AutoValue
    abstract class Success implements AppleLoginResult {

        public static Success create(String accessToken) {
            return new AutoValue_AppleLoginResult_Success(accessToken);
        }

        public abstract String accessToken();

        @Override
        public void visit(
            final Visitor<Success> success,
            final Visitor<Error> error,
            final Visitor<Cancel> cancel) {

            success.accept(this);
        }
    }

    @AutoValue
    abstract class Error implements AppleLoginResult {

        public abstract String errorMessage();

        @Override
        public void visit(
            final Visitor<Success> success,
            final Visitor<Error> error,
            final Visitor<Cancel> cancel) {

            error.accept(this);
        }
    }

    @AutoValue
    abstract class Cancel implements AppleLoginResult {

        public static Cancel create() {
            return new AutoValue_AppleLoginResult_Cancel();
        }

        public Cancel() {
        }

        @Override
        public void visit(
            final Visitor<Success> success,
            final Visitor<Error> error,
            final Visitor<Cancel> cancel) {

            cancel.accept(this);
        }
    }

    /**
     * Callback for a single case. visit hands it the concrete result, so fields such as
     * accessToken can be read without casting.
     */
    interface Visitor<T> {
        void accept(T result);
    }
}
