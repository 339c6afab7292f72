package app.operations;

import model.UserAuthenticationHandler;

import ov.a_2;
import ov.b_2;

/**
 * Calls handleSuccess with no callbacks, so onTimeout is never reached from here.
 */
public final class SuccessHandler implements a_2 {

    @Override
    public final void c(final b_2 event) {
        SessionTokenCallbacks.handleSuccess(null, event);
    }

    public SuccessHandler(final UserAuthenticationHandler callbacks) {
    }
}
