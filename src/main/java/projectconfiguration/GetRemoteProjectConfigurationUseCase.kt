/*
 * Fetches the project's remote configuration by handing the call straight to the data source and
 * returning its Either unchanged. The result exposes payment settings directly and checkout
 * sections through toCheckoutConfiguration.
 */
package projectconfiguration

import arrow.core.Either
import datasource.ProjectConfigurationDataSource
import domain.ProjectConfigurationError
import remoteconfig.CheckoutConfiguration

/** The project's configuration as the backend serves it: payment settings and checkout sections. */
data class RemoteProjectConfiguration(val paymentSettings: PaymentSettings, private val checkout: CheckoutConfiguration) {
    /**
     * The checkout property is private, so this is the only way to read it; it returns the held
     * instance itself.
     */
    fun toCheckoutConfiguration(): CheckoutConfiguration = checkout
}

data class PaymentSettings(val isWalletEnabled: Boolean, val isOpenLoopEnabled: Boolean)

class GetRemoteProjectConfigurationUseCase(private val dataSource: ProjectConfigurationDataSource) {
    fun execute(): Either<ProjectConfigurationError, RemoteProjectConfiguration> = dataSource.getRemoteProjectConfiguration()
}
