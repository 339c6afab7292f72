/*
 * Each credential is stored as a string in the private kaas_credentials preferences, keyed by its
 * enum constant's name. get returns null when a key is unset, and put and clear use apply, so they
 * return before the data reaches disk.
 */
package y9;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The key server credentials of the open SDK session.
 */
public class CredentialStore {

    public enum CredentialKey {API_KEY, SECRET_KEY}

    private final SharedPreferences preferences;

    public CredentialStore(Context context) {
        this.preferences = context.getSharedPreferences("kaas_credentials", Context.MODE_PRIVATE);
    }

    public String get(CredentialKey key) {
        return preferences.getString(key.name(), null);
    }

    public void put(CredentialKey key, String value) {
        preferences.edit().putString(key.name(), value).apply();
    }

    public void clear() {
        preferences.edit().clear().apply();
    }
}
