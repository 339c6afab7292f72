/*
 * Fetches the configuration as a Card, or fails with ConfigError.
 */
package datasource

import arrow.core.Either
import checkout.model.Card
import model.ConfigError

interface ConfigDataSource {
    fun getConfig(): Either<ConfigError, Card>
}
