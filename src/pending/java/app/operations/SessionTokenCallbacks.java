package app.operations;

import com.solraria.kaas.core.security.exception.NoSecureLockScreenException;
import com.solraria.kaas.core.security.exception.UserNotAuthenticatedException;
import com.solraria.kaas.logging.Plop;

import model.UserAuthenticationHandler;

import java.util.concurrent.TimeUnit;

import ov.a_2;
import ov.b_2;

import uo.g_2;

/**
 * Attaches an ErrorHandler and a two-minute limit with a SuccessHandler to the given stream. The
 * argument must be a qo.g_2, or the cast fails.
 */
final class SessionTokenCallbacks implements g_2 {

    @Override
    public final Object apply(Object request) {
        return ((qo.g_2) request)
                .L(new ErrorHandler(null))
                .u0(2L, TimeUnit.MINUTES, new SuccessHandler(null));
    }

    /**
     * onTimeout runs only when callbacks are given. The handlers in this package always pass null.
     */
    private static void runOnSuccess(UserAuthenticationHandler callbacks, b_2 event) {
        if (callbacks != null) {
            callbacks.onTimeout();
        }
    }

    /**
     * With no callbacks, every error is passed on unchanged. Otherwise, authentication and
     * lock-screen errors trigger the matching request on the callbacks.
     */
    private static a_2 resolveError(UserAuthenticationHandler callbacks, Throwable throwable) {
        if (callbacks == null) {
            return qo.g_2.H(throwable);
        }

        if (throwable instanceof UserNotAuthenticatedException) {
            Plop.w("Request for user authentication");
            return callbacks.requestAuthentication();
        } else if (throwable instanceof NoSecureLockScreenException) {
            Plop.w("Request for user to setup lock screen");
            return callbacks.requestLockScreenSetup();
        } else {
            return qo.g_2.H(throwable);
        }
    }

    public static void handleSuccess(UserAuthenticationHandler callbacks, b_2 event) {
        runOnSuccess(callbacks, event);
    }

    public static a_2 handleFailure(UserAuthenticationHandler callbacks, Throwable throwable) {
        return resolveError(callbacks, throwable);
    }

    SessionTokenCallbacks(final UserAuthenticationHandler callbacks) {
    }

}
