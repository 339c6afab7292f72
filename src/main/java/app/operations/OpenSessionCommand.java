package app.operations;

import execution.OperationContext;

import android.util.Base64;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.solraria.kaas.core.repository.net.RestApi;
import com.solraria.kaas.library.internal.session.SessionResponseTokenJson;
import com.solraria.kaas.logging.Plop;
import com.google.gson.JsonSyntaxException;

import ea.SessionResult;

import com.google.gson.Gson;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleSource;

import x9.OperationListener;

import y9.CredentialStore;
import y9.SessionStore;
import y9.SessionStore.SessionKey;

@SuppressWarnings({"ReturnValueIgnored", "WeakerAccess"})
public class OpenSessionCommand extends BaseOperation {

    private final SessionStore store;
    private final CredentialStore credentialStore;
    private final RestApi restApi;

    public OpenSessionCommand(@NonNull OperationContext context
            , OperationListener listener
            , @NonNull SessionStore store
            , @NonNull CredentialStore credentialStore
            , @NonNull RestApi restApi) {
        super(context);
        this.store = store;
        this.credentialStore = credentialStore;
        this.restApi = restApi;
    }

    @NonNull
    @Override
    protected String operationName() {
        return "OpenSession";
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    protected Single doExecute(@NonNull Object aParams) {
        Params params = (Params) aParams;

        // Opening is idempotent: an already open session returns SUCCESSFUL without parsing the
        // new token or changing any stored value.
        if (store.has(SessionKey.SESSION_OPEN)) {
            Plop.w("Session already open, nothing to do here!");
            return Single.just(SessionResult.SUCCESSFUL);
        }

        // Parsing runs inside Single.create, so it happens at subscription time, and every parse
        // outcome is delivered through onSuccess as a (result, json) pair.
        return Single.<Pair<SessionResult, SessionResponseTokenJson>>create(emitter -> parseSessionToken(params, emitter))
                .flatMap(this::configureSession);
    }

    private static void parseSessionToken(
            @NonNull Params params,
            @NonNull SingleEmitter emitter
    ) {
        // split takes a regex, so the dollar sign is escaped; a token "1$payload" gives version
        // "1" at index 0 and "payload" at index 1.
        String[] tokenSplit = params.token.split("\\$");
        String version = tokenSplit[0];

        // Any other first part, including an empty one, ends with UNKNOWN_ERROR and a null JSON.
        if (!"1".equals(version)) {
            Plop.e("Unsupported SessionResponseToken version! Check that you are using latest SDK version!");
            emitter.onSuccess(new Pair<>(SessionResult.UNKNOWN_ERROR, null));
            return;
        }

        byte[] content = Base64.decode(tokenSplit[1], Base64.DEFAULT);
        // new String(byte[]) decodes the bytes with the platform default charset.
        String contentJson = new String(content);

        Gson gson = new Gson();
        try {
            SessionResponseTokenJson json = gson.fromJson(contentJson, SessionResponseTokenJson.class);
            // Gson returns null for empty input, so an empty payload and a payload without
            // clearTextMessage are both reported as INVALID_SESSION_RESPONSE_TOKEN.
            if (json == null || json.clearTextMessage == null) {
                Plop.e("Invalid SessionResponseToken! Please provide SessionResponseToken from the backend.");
                emitter.onSuccess(new Pair<>(SessionResult.INVALID_SESSION_RESPONSE_TOKEN, null));
                return;
            }

            emitter.onSuccess(new Pair<>(SessionResult.SUCCESSFUL, json));
        } catch (JsonSyntaxException e) {
            Plop.e(e, "Could not parse the SessionResponseToken!");
            emitter.onSuccess(new Pair<>(SessionResult.INVALID_SESSION_RESPONSE_TOKEN, null));
        }
    }

    private SingleSource<SessionResult> configureSession(@NonNull Pair response) {
        SessionResult sessionResult = (SessionResult) response.first;
        // Any non-successful result from parsing is passed straight through at the bottom, and
        // nothing is stored.
        if (sessionResult.isSuccessful()) {
            SessionResponseTokenJson json = (SessionResponseTokenJson) response.second;
            SessionResponseTokenJson.SessionResponseBodyJson body = json.clearTextMessage;
            // This repeats the body check made in parseSessionToken, so a pair marked successful
            // still cannot store values without a body.
            if (body == null) {
                return Single.just(SessionResult.INVALID_SESSION_RESPONSE_TOKEN);
            }

            String baseUrl = String.format("%s%s", "https://", body.url);

            // The credentials are persisted and also given to the REST client, so the following
            // backend calls are authenticated.
            credentialStore.put(CredentialStore.CredentialKey.API_KEY, json.clearTextMessage.apiKey);
            credentialStore.put(CredentialStore.CredentialKey.SECRET_KEY, json.clearTextMessage.secretKey);

            restApi.setAuthentication(json.clearTextMessage.apiKey, json.clearTextMessage.secretKey);

            // The base URL is both saved in the session store and applied to the REST client.
            store.put(SessionKey.BASE_URL, baseUrl);
            restApi.baseUrl(baseUrl);
            Plop.d("SDK session configured with backend: %s", baseUrl);

            store.put(SessionKey.MIDDLEWARE_PUBLIC, ((SessionResponseTokenJson) response.second).backendPublicKey);
            // SESSION_OPEN is written after the credentials, base URL and public key, so a
            // has-check in the other commands sees the flag only once those values are in place.
            store.set(SessionKey.SESSION_OPEN);

            return Single.just(SessionResult.SUCCESSFUL);
        } else {
            return Single.just(sessionResult);
        }
    }

    // Holds the raw token string; the constructor is private, so instances come only from create.
    public static final class Params {
        private final String token;

        private Params(@NonNull String token) {
            this.token = token;
        }

        @NonNull
        public static Params create(@NonNull String sessionToken) {
            return new Params(sessionToken);
        }

        @Override
        public String toString() {
            // The string includes the full token text.
            return "Params{" +
                    "sessionResponseToken='" + token + '\'' +
                    '}';
        }
    }
}
