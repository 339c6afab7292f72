package app.datasource

import android.content.SharedPreferences

/**
 * The app's persisted key-value data.
 */
class PreferencesDataSource(private val preferences: SharedPreferences) {
    /**
     * Removes every stored value; false when the store could not be written.
     */
    fun clear(): Boolean = preferences.edit().clear().commit()
}
