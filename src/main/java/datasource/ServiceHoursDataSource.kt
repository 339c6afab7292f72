/*
 * Lists the service-hours periods between fromDate and toDate, or fails with a ServiceHoursError.
 */
package datasource

import arrow.core.Either
import domain.ServiceHoursError
import java.util.Date
import lanletix.domain.model.ServiceHoursPeriod

interface ServiceHoursDataSource {
    fun getServiceHours(fromDate: Date, toDate: Date): Either<ServiceHoursError, List<ServiceHoursPeriod>>
}
