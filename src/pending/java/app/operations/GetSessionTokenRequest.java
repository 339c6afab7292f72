package app.operations;

import android.os.Build;
import android.util.Base64;

import com.solraria.kaas.library.internal.session.SessionRequestTokenJson;

import config.OperationConfig;
import model.SessionRequestToken;
import push.PushTokenProvider;
import sdk.Execution;
import sdk.SdkContext;
import security.SessionKeyStore;

import java.nio.charset.StandardCharsets;
import java.security.KeyStoreException;

import qo.w_2;

/**
 * Builds a session request token from the key store's public keys, the device details and an
 * optional push token.
 */
public class GetSessionTokenRequest extends BaseOperation {

    private final PushTokenProvider pushTokenProvider;
    private final SessionKeyStore keyStore;

    GetSessionTokenRequest(
            OperationConfig timeConfig,
            SdkContext.Listener listener,
            PushTokenProvider pushTokenProvider,
            SessionKeyStore keyStore
    ) {
        super(timeConfig);
        this.pushTokenProvider = pushTokenProvider;
        this.keyStore = keyStore;
        SdkContext.shared.getUserAuthenticationController();
    }

    @Override
    public final Execution execute(Object o) {
        return super.execute(o);
    }

    @Override
    protected final String operationName() {
        return "GetSessionToken";
    }

    @Override
    protected final w_2 doExecute(final Object enableOffline) {
        return fetchSessionToken((Boolean) enableOffline);
    }

    protected final w_2<SessionRequestToken> fetchSessionToken(Boolean enableOffline) {
        // Unboxing here makes a null flag throw before the key store is touched.
        final boolean offlineEnabled = enableOffline;
        // The builder exists only after the key store initializes successfully. The online key,
        // the offline key and the push token are then added to that same builder, in that order.
        return keyStore
                .initialize(enableOffline)
                .E(this::requireKeyStoreReady)
                .y(builder -> GetSessionTokenRequest.generateOnlineKey(keyStore, builder))
                .y(builder -> GetSessionTokenRequest.generateOfflineKey(offlineEnabled, keyStore, builder))
                .y(this::withPushTokenIfEnabled)
                .M(new SessionTokenCallbacks(null))
                .E(SessionTokenBuilder::toRequestToken);
    }

    /**
     * A failed initialization ends the chain with KeyStoreException.
     */
    private SessionTokenBuilder requireKeyStoreReady(SessionKeyStore.InitResult initStatus) throws KeyStoreException {
        if (!initStatus.isSuccessful()) {
            throw new KeyStoreException("Keystore not initialized");
        }
        return new SessionTokenBuilder();
    }

    private static w_2<SessionTokenBuilder> generateOnlineKey(SessionKeyStore keyStore, SessionTokenBuilder builder) {
        return keyStore
                .getPublicKey(true)
                .E(onlineKey -> builder.withOnlineKey(onlineKey));
    }

    /**
     * With offline disabled, the builder is passed on unchanged and the offline key keeps its
     * initial value.
     */
    private static w_2<SessionTokenBuilder> generateOfflineKey(boolean enableOffline, SessionKeyStore keyStore, SessionTokenBuilder builder) {
        if (!enableOffline) {
            return w_2.D(builder);
        }

        return keyStore
                .getPublicKey(false)
                .E(offlineKey -> builder.withOfflineKey(offlineKey));
    }

    /**
     * The push token is added only when the provider is enabled. Otherwise it stays null in the
     * JSON.
     */
    private w_2<SessionTokenBuilder> withPushTokenIfEnabled(SessionTokenBuilder sessionTokenBuilder) {
        if (pushTokenProvider.isEnabled()) {
            return pushTokenProvider
                    .getToken()
                    .y(pushToken -> GetSessionTokenRequest.withPushToken(sessionTokenBuilder, pushToken));
        }

        return w_2.D(sessionTokenBuilder);
    }

    private static w_2<SessionTokenBuilder> withPushToken(SessionTokenBuilder builder, String pushToken) {
        builder.withPushToken(pushToken);
        return w_2.D(builder);
    }

    /**
     * The builder is mutable and shared by all steps of one fetch.
     */
    final class SessionTokenBuilder {

        private String onlineKey;
        private String offlineKey;
        private String pushToken;


        private SessionTokenBuilder() {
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
            // The token is "1$" followed by the Base64 of the UTF-8 JSON. Base64.DEFAULT wraps
            // lines, so the encoded part can contain line breaks.
            return String.format("%s%s%s", new Object[]{

                    "1",
                    "$",
                    Base64.encodeToString(
                            new jk.e_2().q(json)
                                    .getBytes(StandardCharsets.UTF_8),
                            Base64.DEFAULT
                    )
            });
        }

        /**
         * The token text is exactly toString, so any change to toString changes the token format.
         */
        final SessionRequestToken toRequestToken() {
            return new SessionRequestToken(this.toString());
        }
    }
}
