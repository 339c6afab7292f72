package repository

import datasource.ConfigDataSource
import functional.Either
import model.Config
import model.ConfigError

class ConfigRepositoryImpl(
    private val dataSource: ConfigDataSource,
) : ConfigRepository {

    /**
     * This is a blocking call on the caller's thread, with no dispatcher switch.
     */
    override fun getConfig(): Either<ConfigError, Config> {
        return dataSource.getConfig()
    }
}
