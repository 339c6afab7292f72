/*
 * Builds the session request token a device sends when opening a session. fetchSessionToken chains
 * these steps: keystore setup, the online public key, the offline public key when requested, and a
 * push token when the push provider is enabled. Their results are collected in a
 * SessionTokenBuilder. Any error in that chain goes to SessionTokenCallbacks, which may ask the
 * user to authenticate or set up a lock screen and then resubscribe the whole chain, or else
 * passes the error on. The builder finally serialises its fields, together with device details,
 * into the token string.
 */
package app.operations;

import android.os.Build;
import android.util.Base64;

import com.solraria.kaas.library.internal.session.SessionRequestTokenJson;

import execution.OperationContext;
import model.SessionRequestToken;
import push.PushTokenProvider;
import sdk.Operation;
import sdk.SdkContext;
import security.SessionKeyStore;
import x9.OperationListener;

import java.nio.charset.StandardCharsets;
import java.security.KeyStoreException;

import io.reactivex.Single;

public class GetSessionTokenRequest extends BaseOperation {

    private final PushTokenProvider pushTokenProvider;
    private final SessionKeyStore keyStore;

    GetSessionTokenRequest(
            OperationContext timeConfig,
            OperationListener listener,
            PushTokenProvider pushTokenProvider,
            SessionKeyStore keyStore
    ) {
        super(timeConfig);
        this.pushTokenProvider = pushTokenProvider;
        this.keyStore = keyStore;
        SdkContext.shared.getUserAuthenticationController();
    }

    public final Operation execute(Object o) {
        return super.executeSingle(o);
    }

    @Override
    protected final String operationName() {
        return "GetSessionToken";
    }

    @Override
    protected final Single doExecute(final Object enableOffline) {
        return fetchSessionToken((Boolean) enableOffline);
    }

    protected final Single<SessionRequestToken> fetchSessionToken(Boolean enableOffline) {
        // The flag is unboxed once here because generateOfflineKey takes a primitive. A null flag
        // throws NullPointerException before any step runs.
        final boolean offlineEnabled = enableOffline;
        // retryWhen sits after every step, so a retry re-runs keystore initialisation and every
        // key lookup from the start, not only the step that failed.
        return keyStore
                .initialize(enableOffline)
                .map(this::requireKeyStoreReady)
                .flatMap(builder -> GetSessionTokenRequest.generateOnlineKey(keyStore, builder))
                .flatMap(builder -> GetSessionTokenRequest.generateOfflineKey(offlineEnabled, keyStore, builder))
                .flatMap(this::withPushTokenIfEnabled)
                .retryWhen(new SessionTokenCallbacks(SdkContext.shared.getUserAuthenticationController()))
                .map(SessionTokenBuilder::toRequestToken);
    }

    private SessionTokenBuilder requireKeyStoreReady(SessionKeyStore.InitResult initStatus) throws KeyStoreException {
        // A failed initialisation throws inside map. RxJava turns that into an error signal, which
        // the retry handler then sees.
        if (!initStatus.isSuccessful()) {
            throw new KeyStoreException("Keystore not initialized");
        }
        return new SessionTokenBuilder();
    }

    private static Single<SessionTokenBuilder> generateOnlineKey(SessionKeyStore keyStore, SessionTokenBuilder builder) {
        return keyStore
                .getPublicKey(true)
                .map(onlineKey -> builder.withOnlineKey(onlineKey));
    }

    private static Single<SessionTokenBuilder> generateOfflineKey(boolean enableOffline, SessionKeyStore keyStore, SessionTokenBuilder builder) {
        // With offline disabled, the builder passes through untouched and keeps its initial empty
        // offline key.
        if (!enableOffline) {
            return Single.just(builder);
        }

        return keyStore
                .getPublicKey(false)
                .map(offlineKey -> builder.withOfflineKey(offlineKey));
    }

    private Single<SessionTokenBuilder> withPushTokenIfEnabled(SessionTokenBuilder sessionTokenBuilder) {
        // Without push enabled, the push token stays null.
        if (pushTokenProvider.isEnabled()) {
            return pushTokenProvider
                    .getToken()
                    .flatMap(pushToken -> GetSessionTokenRequest.withPushToken(sessionTokenBuilder, pushToken));
        }

        return Single.just(sessionTokenBuilder);
    }

    private static Single<SessionTokenBuilder> withPushToken(SessionTokenBuilder builder, String pushToken) {
        builder.withPushToken(pushToken);
        return Single.just(builder);
    }

    final class SessionTokenBuilder {

        private String onlineKey;
        private String offlineKey;
        private String pushToken;


        private SessionTokenBuilder() {
            // offlineKey starts empty rather than null, so the JSON always carries an
            // offlinePublicKey field. A null push token is left out under Gson's default settings.
            offlineKey = "";
        }

        private SessionTokenBuilder withOnlineKey(String key) {
            this.onlineKey = key;
            return this;
        }

        private SessionTokenBuilder withOfflineKey(String key) {
            this.offlineKey = key;
            return this;
        }

        private SessionTokenBuilder withPushToken(String pushToken) {
            this.pushToken = pushToken;
            return this;
        }

        @Override
        public final String toString() {
            SessionRequestTokenJson json = new SessionRequestTokenJson();
            json.version = 1;
            json.offlinePublicKey = offlineKey;
            json.onlinePublicKey = onlineKey;
            json.phoneBrand = Build.BRAND;
            json.phoneModel = Build.MODEL;
            json.phoneOS = "Android";
            json.phoneOSVersion = Integer.toString(Build.VERSION.SDK_INT);
            json.sdkVersion = "1.2.4";
            json.pushProviderToken = pushToken;
            // The token is the character 1, then a dollar sign, then the Base64 of the UTF-8 JSON.
            // Base64.DEFAULT wraps long output with line breaks and ends with one, and these stay
            // in the token.
            return String.format("%s%s%s", new Object[]{

                    "1",
                    "$",
                    Base64.encodeToString(
                            new com.google.gson.Gson().toJson(json)
                                    .getBytes(StandardCharsets.UTF_8),
                            Base64.DEFAULT
                    )
            });
        }

        final SessionRequestToken toRequestToken() {
            // toString does the serialising, so the token string and the builder's string form are
            // the same.
            return new SessionRequestToken(this.toString());
        }
    }
}
