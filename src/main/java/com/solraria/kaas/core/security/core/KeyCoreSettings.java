/*
 * Static readers that create a new store on the given context for every call and return one stored
 * value. The API key serves as the authentication user and the secret key as the authentication
 * key.
 */
package com.solraria.kaas.core.security.core;

import android.content.Context;

import y9.CredentialStore;
import y9.SessionStore;

/**
 * The open SDK session's key server settings, as the session stores keep them.
 */
public final class KeyCoreSettings {

    /**
     * The class holds only static methods.
     */
    private KeyCoreSettings() {
    }

    public static boolean isKeyCoreRegistered(Context context) {
        // Counts as registered whenever a SESSION_OPEN entry exists; its value is not read.
        return new SessionStore(context).has(SessionStore.SessionKey.SESSION_OPEN);
    }

    public static String getBaseUrl(Context context) {
        // Passes null as the fallback value for the base URL lookup.
        return new SessionStore(context).get(SessionStore.SessionKey.BASE_URL, null);
    }

    public static String getAuthenticationUser(Context context) {
        return new CredentialStore(context).get(CredentialStore.CredentialKey.API_KEY);
    }

    public static String getAuthenticationKey(Context context) {
        return new CredentialStore(context).get(CredentialStore.CredentialKey.SECRET_KEY);
    }
}
