package push;

import io.reactivex.Single;

/**
 * The push token sent with a session request, when the app has one.
 */
public class PushTokenProvider {

    private final String token;

    public PushTokenProvider(String token) {
        this.token = token;
    }

    public boolean isEnabled() {
        return token != null;
    }

    public Single<String> getToken() {
        return Single.just(token);
    }
}
