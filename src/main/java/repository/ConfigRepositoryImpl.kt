/*
 * Implements ConfigRepository by forwarding getConfig to the data source, synchronously on the
 * caller's thread.
 */
package repository

import datasource.ConfigDataSource
import arrow.core.Either
import checkout.model.Card as Config
import model.ConfigError

class ConfigRepositoryImpl(
    private val dataSource: ConfigDataSource,
) : ConfigRepository {

    override fun getConfig(): Either<ConfigError, Config> {
        return dataSource.getConfig()
    }
}
