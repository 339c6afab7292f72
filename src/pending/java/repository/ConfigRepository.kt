package repository

import functional.Either
import model.Config
import model.ConfigError

/**
 * Failures come back as a ConfigError value in the Either.
 */
interface ConfigRepository {
    fun getConfig(): Either<ConfigError, Config>
}
