package model;

import org.reactivestreams.Publisher;

/**
 * Asks the user to authenticate or to set up a lock screen. Each publisher emits once the user
 * has done so, and the key store is then tried again.
 */
public interface UserAuthenticationHandler {

    Publisher<?> requestAuthentication();

    Publisher<?> requestLockScreenSetup();

    void onTimeout();
}
