package datasource

import arrow.core.Either
import java.util.Date

/** The server's price estimate for a vehicle group over a booking window. */
interface EstimatesDataSource {
    fun getEstimate(vehicleGroupId: String, start: Date, end: Date): Either<EstimateError, Estimate>
}

data class Estimate(val id: String, val amount: Double, val currency: String, val promotionCode: String?, val hasDeposit: Boolean)

sealed class EstimateError {
    /** The vehicle group has no tariff to price the booking with. */
    object NoTariff : EstimateError()
    object Unavailable : EstimateError()
}
