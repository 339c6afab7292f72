package app.operations;

import model.UserAuthenticationHandler;

import uo.g_2;

/**
 * Every failure goes to handleFailure with no callbacks, so no authentication prompt is triggered
 * from here.
 */
public final class ErrorHandler implements g_2<Throwable, ov.a_2> {

    @Override
    public final ov.a_2 apply(final Throwable throwable) {
        return SessionTokenCallbacks.handleFailure(null, throwable);
    }

    public ErrorHandler(final UserAuthenticationHandler callbacks) {
    }
}
