/*
 * Suspending lookup of the customer requirements configuration, with a ProjectConfigurationError
 * on the left when it fails.
 */
package app.data.repository

import arrow.core.Either
import lanletix.domain.model.CustomerRequirementsConfiguration
import domain.ProjectConfigurationError

interface ProjectConfigurationRepository {
    suspend fun getCustomerRequirementsConfiguration(): Either<ProjectConfigurationError, CustomerRequirementsConfiguration>
}
