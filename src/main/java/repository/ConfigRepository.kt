/*
 * Contract for reading a Config, with a ConfigError on failure.
 */
package repository

import arrow.core.Either
import checkout.model.Card as Config
import model.ConfigError

interface ConfigRepository {
    fun getConfig(): Either<ConfigError, Config>
}
