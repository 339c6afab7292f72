package app.data.repository

import java.util.Date
import functional.Either
import domain.ServiceHoursError
import domain.ServiceHoursPeriod

interface ServiceHoursRepository {
    /**
     * Returns ServiceHoursPeriod entries for fromDate to toDate, or a ServiceHoursError.
     */
    suspend fun getServiceHours(
        fromDate: Date,
        toDate: Date
    ): Either<ServiceHoursError, List<ServiceHoursPeriod>>
}
