package y9;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK session's values, kept in the app's preferences so that they outlive the process.
 */
public class SessionStore {

    public enum SessionKey {SESSION_OPEN, SELECTED_VIRTUAL_KEY_ID, BASE_URL, MIDDLEWARE_PUBLIC}

    private final SharedPreferences preferences;

    public SessionStore(Context context) {
        this.preferences = context.getSharedPreferences("kaas_session", Context.MODE_PRIVATE);
    }

    public boolean has(SessionKey key) {
        return preferences.contains(key.name());
    }

    public String get(SessionKey key, String defaultValue) {
        return preferences.getString(key.name(), defaultValue);
    }

    public void put(SessionKey key, String value) {
        preferences.edit().putString(key.name(), value).apply();
    }

    /**
     * Sets a flag: has(key) is true from now on.
     */
    public void set(SessionKey key) {
        put(key, Boolean.TRUE.toString());
    }

    public void clear() {
        preferences.edit().clear().apply();
    }
}
