package app.operations;

import model.UserAuthenticationHandler;

import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

/**
 * Every failure goes to handleFailure with the callbacks, which may ask the user to
 * authenticate.
 */
public final class ErrorHandler implements Function<Throwable, Publisher<?>> {

    @Override
    public final Publisher<?> apply(final Throwable throwable) {
        return SessionTokenCallbacks.handleFailure(callbacks, throwable);
    }

    private final UserAuthenticationHandler callbacks;

    public ErrorHandler(final UserAuthenticationHandler callbacks) {
        this.callbacks = callbacks;
    }
}
