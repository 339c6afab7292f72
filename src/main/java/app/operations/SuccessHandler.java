package app.operations;

import model.UserAuthenticationHandler;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

/**
 * Calls handleSuccess with the callbacks, so onTimeout is reached when the retry times out.
 */
public final class SuccessHandler implements Publisher<Object> {

    @Override
    public final void subscribe(final Subscriber<? super Object> event) {
        SessionTokenCallbacks.handleSuccess(callbacks, event);
    }

    private final UserAuthenticationHandler callbacks;

    public SuccessHandler(final UserAuthenticationHandler callbacks) {
        this.callbacks = callbacks;
    }
}
