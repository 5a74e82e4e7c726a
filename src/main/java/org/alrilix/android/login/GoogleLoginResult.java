/*
 * Models a Google sign-in outcome as Success with a token, Error with a message, or Cancel, each
 * an AutoValue value type built through its static create. visit takes one Visitor per case and
 * each subtype invokes only its own, so callers handle every case without casting.
 * GoogleApiClientWrapper emits these values on its result stream.
 */
package org.alrilix.android.login;

import com.google.auto.value.AutoValue;

public interface GoogleLoginResult {

    void visit(
        final Visitor<Success> success,
        final Visitor<Error> error,
        final Visitor<Cancel> cancel);

    @AutoValue
    abstract class Success implements GoogleLoginResult {

        public abstract String accessToken();

        public static Success create(String accessToken) {
            return new AutoValue_GoogleLoginResult_Success(accessToken);
        }

        @Override
        public void visit(
            final Visitor<Success> success,
            final Visitor<Error> error,
            final Visitor<Cancel> cancel) {

            success.accept(this);
        }
    }

    @AutoValue
    abstract class Error implements GoogleLoginResult {

        public abstract String errorMessage();

        /**
         * The message must be non-null, because the value class rejects null with a
         * NullPointerException.
         */
        public static Error create(String error) {
            return new AutoValue_GoogleLoginResult_Error(error);
        }

        @Override
        public void visit(
            final Visitor<Success> success,
            final Visitor<Error> error,
            final Visitor<Cancel> cancel) {

            error.accept(this);
        }
    }

    @AutoValue
    abstract class Cancel implements GoogleLoginResult {

        public static Cancel create() {
            return new AutoValue_GoogleLoginResult_Cancel();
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
     * Receives the concrete case, so its fields, such as accessToken or errorMessage, can be read
     * directly.
     */
    interface Visitor<T> {
        void accept(T result);
    }
}
