/*
 * Saves, reads and removes a PassSelection keyed by service id; only a read can fail, with
 * PassError.
 */
package datasource

import arrow.core.Either
import model.PassError
import model.PassSelection

interface ServiceLocalDataSource {
    fun getPass(serviceId: String): Either<PassError, PassSelection>

    fun removeService(serviceId: String)

    fun savePass(serviceId: String, pass: PassSelection)
}
