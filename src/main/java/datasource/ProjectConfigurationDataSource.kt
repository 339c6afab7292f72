/*
 * Reads two parts of the project configuration, the customer requirements and the remote
 * configuration, and both fail with ProjectConfigurationError.
 */
package datasource

import arrow.core.Either
import projectconfiguration.RemoteProjectConfiguration
import domain.ProjectConfigurationError
import lanletix.domain.model.CustomerRequirementsConfiguration

interface ProjectConfigurationDataSource {
    fun getCustomerRequirementsConfiguration(): Either<ProjectConfigurationError, CustomerRequirementsConfiguration>

    fun getRemoteProjectConfiguration(): Either<ProjectConfigurationError, RemoteProjectConfiguration>
}
