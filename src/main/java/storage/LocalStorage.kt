/*
 * Wraps SharedPreferences for boolean flags. Keys never written read as false. Writes go through
 * apply(), so they are visible in memory at once and reach disk in the background.
 */
package storage

import android.content.SharedPreferences

/** The app's small on-device key-value store. */
class LocalStorage(private val preferences: SharedPreferences) {
    fun getBoolean(key: String): Boolean = preferences.getBoolean(key, false)

    fun putBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }
}
