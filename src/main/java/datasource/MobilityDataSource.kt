/*
 * Looks up a Tariff by mobility option id or by booking id, failing with MobilityError.
 */
package datasource

import arrow.core.Either
import model.MobilityError
import model.Tariff

interface MobilityDataSource {
    fun getMobilityOption(mobilityOptionId: String): Either<MobilityError, Tariff>

    fun getBookingTariff(bookingId: String): Either<MobilityError, Tariff>
}
