/*
 * Delegates service hours lookups to the data source on ioDispatcher, which defaults to
 * Dispatchers.IO, passing both dates through as given and returning its Either unchanged.
 */
package app.data.repository

import java.util.Date
import datasource.ServiceHoursDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import arrow.core.Either
import domain.ServiceHoursError
import lanletix.domain.model.ServiceHoursPeriod

class ServiceHoursRepositoryImpl(
    private val dataSource: ServiceHoursDataSource,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : ServiceHoursRepository {
    override suspend fun getServiceHours(fromDate: Date, toDate: Date): Either<ServiceHoursError, List<ServiceHoursPeriod>> {
        // No date checks happen here, so any ordering or range rules rest with the data source.
        return withContext(ioDispatcher) {
            dataSource.getServiceHours(fromDate, toDate)
        }
    }
}
