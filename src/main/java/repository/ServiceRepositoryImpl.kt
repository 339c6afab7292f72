/*
 * Implements ServiceRepository by routing calls to two sources: getServices and getService use the
 * remote data source, while getPass, savePass and removeService use the local one. No results are
 * combined across the two sources, and all calls run synchronously on the caller's thread.
 */
package repository

import datasource.ServiceLocalDataSource
import datasource.ServiceRemoteDataSource
import arrow.core.Either
import model.Pass
import model.PassError
import model.PassSelection

class ServiceRepositoryImpl(
    private val remoteDataSource: ServiceRemoteDataSource,
    private val localDataSource: ServiceLocalDataSource
) : ServiceRepository {

    override fun getPass(serviceId: String): Either<PassError, PassSelection> =
        localDataSource.getPass(serviceId)

    override fun removeService(serviceId: String) = localDataSource.removeService(serviceId)

    override fun getServices(): Either<PassError, List<Pass>> =
        remoteDataSource.getServices()

    override fun savePass(serviceId: String, pass: PassSelection) =
        localDataSource.savePass(serviceId, pass)

    override fun getService(id: String): Either<PassError, Pass> =
        remoteDataSource.getService(id)

}
