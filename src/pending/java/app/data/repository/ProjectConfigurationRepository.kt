package app.data.repository

import functional.Either
import domain.CustomerRequirementsConfiguration
import domain.ProjectConfigurationError

interface ProjectConfigurationRepository {
    /**
     * The result holds either a ProjectConfigurationError or the configuration.
     */
    suspend fun getCustomerRequirementsConfiguration(): Either<ProjectConfigurationError, CustomerRequirementsConfiguration>
}
