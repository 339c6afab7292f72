/*
 * Contract for looking up a Tariff by mobility option id or booking id.
 */
package repository

import arrow.core.Either
import model.MobilityError
import model.Tariff

interface MobilityRepository {
    fun getMobilityOption(mobilityOptionId: String): Either<MobilityError, Tariff>
    fun getBookingTariff(bookingId: String): Either<MobilityError, Tariff>
}
