/*
 * Fetches all passes, or one pass by id, failing with PassError.
 */
package datasource

import arrow.core.Either
import model.Pass
import model.PassError

interface ServiceRemoteDataSource {
    fun getServices(): Either<PassError, List<Pass>>

    fun getService(id: String): Either<PassError, Pass>
}
