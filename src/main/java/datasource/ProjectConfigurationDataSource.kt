package datasource

import arrow.core.Either
import domain.ProjectConfigurationError
import lanletix.domain.model.CustomerRequirementsConfiguration

interface ProjectConfigurationDataSource {
    fun getCustomerRequirementsConfiguration(): Either<ProjectConfigurationError, CustomerRequirementsConfiguration>
}
