/*
 * Looks up a tariff by mobility option or by booking, each through its own API, and returns it as
 * an Either; exceptions thrown by the APIs are not caught.
 */
package data

import arrow.core.Either
import arrow.core.left
import arrow.core.right
import datasource.MobilityDataSource
import model.MobilityError
import model.Tariff
import seat.code.emobility.api.booking.BookingApi
import seat.code.emobility.api.mobilityoptions.MobilityOptionsApi

/** Tariffs from the server; one it does not know is NotFound. */
class MobilityDataSourceImpl(
    private val mobilityOptionsApi: MobilityOptionsApi,
    private val bookingApi: BookingApi
) : MobilityDataSource {
    /**
     * A non-null tariff becomes Right, and a null answer becomes Left(NotFound), the only Left
     * made here.
     */
    override fun getMobilityOption(mobilityOptionId: String): Either<MobilityError, Tariff> =
        mobilityOptionsApi.getMobilityOptionTariff(mobilityOptionId)?.right() ?: MobilityError.NotFound.left()

    override fun getBookingTariff(bookingId: String): Either<MobilityError, Tariff> =
        bookingApi.getBookingTariff(bookingId)?.right() ?: MobilityError.NotFound.left()
}
