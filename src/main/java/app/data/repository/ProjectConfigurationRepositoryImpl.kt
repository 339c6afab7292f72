/*
 * Fulfils ProjectConfigurationRepository by delegating to the data source on ioDispatcher, which
 * defaults to Dispatchers.IO; the data source's Either, whether error or configuration, passes
 * back unmodified.
 */
package app.data.repository

import datasource.ProjectConfigurationDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import arrow.core.Either
import lanletix.domain.model.CustomerRequirementsConfiguration
import domain.ProjectConfigurationError

class ProjectConfigurationRepositoryImpl(
    private val dataSource: ProjectConfigurationDataSource,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : ProjectConfigurationRepository {

    override suspend fun getCustomerRequirementsConfiguration(): Either<ProjectConfigurationError, CustomerRequirementsConfiguration> {
        // Only this call moves onto ioDispatcher; the caller resumes on its own dispatcher with
        // the result.
        return withContext(ioDispatcher) {
            dataSource.getCustomerRequirementsConfiguration()
        }
    }
}
