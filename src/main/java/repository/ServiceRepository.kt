/*
 * Contract for listing and fetching Pass entries and for saving, reading and removing per-service
 * selections keyed by service id.
 */
package repository

import arrow.core.Either
import model.Pass
import model.PassError
import model.PassSelection

interface ServiceRepository {
    fun getPass(serviceId: String): Either<PassError, PassSelection>
    fun removeService(serviceId: String)
    fun getServices(): Either<PassError, List<Pass>>
    fun savePass(serviceId: String, pass: PassSelection)
    fun getService(id: String): Either<PassError, Pass>
}
