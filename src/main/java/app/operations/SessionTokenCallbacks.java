/*
 * Acts as the retry handler for the session token chain. Each upstream error is resolved by
 * resolveError either into a prompt publisher, whose emissions trigger a retry, or into an error
 * that ends the retry. The static handleFailure and handleSuccess are the entry points that
 * ErrorHandler and SuccessHandler call back into, both carrying the same
 * UserAuthenticationHandler.
 */
package app.operations;

import com.solraria.kaas.core.security.exception.NoSecureLockScreenException;
import com.solraria.kaas.core.security.exception.UserNotAuthenticatedException;
import com.solraria.kaas.logging.Plop;

import model.UserAuthenticationHandler;

import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

/**
 * Attaches an ErrorHandler and a two-minute limit with a SuccessHandler to the given stream. The
 * argument must be a Flowable, or the cast fails.
 */
final class SessionTokenCallbacks implements Function<Flowable<Throwable>, Publisher<?>> {

    @Override
    public final Publisher<?> apply(Flowable<Throwable> request) {
        // flatMap lets an error that arrives while a prompt is still pending start its own prompt.
        // The two-minute timeout applies to the wait for each retry signal, including the first.
        return request
                .flatMap(new ErrorHandler(callbacks))
                .timeout(2L, TimeUnit.MINUTES, new SuccessHandler(callbacks));
    }

    /**
     * onTimeout runs only when callbacks are given.
     */
    private static void runOnSuccess(UserAuthenticationHandler callbacks, Subscriber<?> event) {
        if (callbacks != null) {
            callbacks.onTimeout();
        }
    }

    private static Publisher<?> resolveError(UserAuthenticationHandler callbacks, Throwable throwable) {
        // With no callbacks there is nobody to prompt, so every error is passed on and the retry
        // ends.
        if (callbacks == null) {
            return Flowable.error(throwable);
        }

        // Only these two exception types lead to a prompt. Any other error fails the token
        // request.
        if (throwable instanceof UserNotAuthenticatedException) {
            Plop.w("Request for user authentication");
            return callbacks.requestAuthentication();
        } else if (throwable instanceof NoSecureLockScreenException) {
            Plop.w("Request for user to setup lock screen");
            return callbacks.requestLockScreenSetup();
        } else {
            return Flowable.error(throwable);
        }
    }

    public static void handleSuccess(UserAuthenticationHandler callbacks, Subscriber<?> event) {
        runOnSuccess(callbacks, event);
    }

    public static Publisher<?> handleFailure(UserAuthenticationHandler callbacks, Throwable throwable) {
        return resolveError(callbacks, throwable);
    }

    private final UserAuthenticationHandler callbacks;

    SessionTokenCallbacks(final UserAuthenticationHandler callbacks) {
        this.callbacks = callbacks;
    }

}
