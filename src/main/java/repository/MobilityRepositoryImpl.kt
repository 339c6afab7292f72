/*
 * Implements MobilityRepository by forwarding both lookups to the data source, passing ids and
 * results through unchanged. Unlike the suspending repositories, no dispatcher is switched, so
 * each call runs synchronously on the caller's thread.
 */
package repository

import datasource.MobilityDataSource
import arrow.core.Either
import model.MobilityError
import model.Tariff

class MobilityRepositoryImpl(
    private val datasource: MobilityDataSource
) : MobilityRepository {

    override fun getMobilityOption(mobilityOptionId: String): Either<MobilityError, Tariff> =
        datasource.getMobilityOption(mobilityOptionId)

    override fun getBookingTariff(bookingId: String): Either<MobilityError, Tariff> =
        datasource.getBookingTariff(bookingId)
}
