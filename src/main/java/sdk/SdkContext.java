package sdk;

import model.UserAuthenticationHandler;

/**
 * Holds what the SDK's caller hands in for the whole process: the handler that asks the user to
 * authenticate or to set up a lock screen when the key store needs it.
 */
public final class SdkContext {

    public static final SdkContext shared = new SdkContext();

    private volatile UserAuthenticationHandler userAuthenticationController;

    public UserAuthenticationHandler getUserAuthenticationController() {
        return userAuthenticationController;
    }

    public void setUserAuthenticationController(UserAuthenticationHandler controller) {
        this.userAuthenticationController = controller;
    }
}
