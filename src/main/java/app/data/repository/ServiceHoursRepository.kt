/*
 * Suspending query for service hours periods between fromDate and toDate, or a ServiceHoursError.
 */
package app.data.repository

import java.util.Date
import arrow.core.Either
import domain.ServiceHoursError
import lanletix.domain.model.ServiceHoursPeriod

interface ServiceHoursRepository {
    suspend fun getServiceHours(
        fromDate: Date,
        toDate: Date
    ): Either<ServiceHoursError, List<ServiceHoursPeriod>>
}
