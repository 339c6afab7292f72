/*
 * Persists one pass id and an optional name per service, building each key by appending the
 * service id to a prefix.
 */
package app.datasource

import android.content.SharedPreferences
import arrow.core.Either
import arrow.core.left
import arrow.core.right
import datasource.ServiceLocalDataSource
import model.PassError
import model.PassSelection

/**
 * Keeps the pass chosen for each service in the app's preferences, keyed by the service id.
 */
class ServicePassPreferencesDataSource(private val preferences: SharedPreferences) : ServiceLocalDataSource {
    override fun getPass(serviceId: String): Either<PassError, PassSelection> {
        // For service "42" the id key is selected_pass_id_42; without that key the result is
        // NotFound.
        val id = preferences.getString(PASS_ID + serviceId, null) ?: return PassError.NotFound.left()
        // The name may be absent and then reads back as null.
        return PassSelection(id, preferences.getString(PASS_NAME + serviceId, null)).right()
    }

    override fun removeService(serviceId: String) {
        // apply writes asynchronously, so a failed write is not reported to the caller.
        preferences.edit().remove(PASS_ID + serviceId).remove(PASS_NAME + serviceId).apply()
    }

    override fun savePass(serviceId: String, pass: PassSelection) {
        // A null pass name is written through putString as well.
        preferences.edit().putString(PASS_ID + serviceId, pass.id).putString(PASS_NAME + serviceId, pass.name).apply()
    }

    private companion object {
        const val PASS_ID = "selected_pass_id_"
        const val PASS_NAME = "selected_pass_name_"
    }
}
