/*
 * Holds one booking for the API layer together with its vehicle, origin and destination stations,
 * cost, trip coordinates, custom fields and rating. Being a data class, it compares and copies by
 * all these values.
 */
package seat.code.emobility.api.booking.model

import java.util.Date

import seat.code.emobility.api.bookingrating.model.BookingRatingApiModel
import seat.code.emobility.api.cost.model.CostApiModel
import seat.code.emobility.api.station.model.StationApiModel
import seat.code.emobility.api.vehicle.model.VehicleApiModel

/**
 * Only cost, trip coordinates, vehicle, fields and rating default to null. Station,
 * destinationStation and passengers are nullable but must still be passed explicitly. Every
 * timestamp except createdOn may be absent.
 */
data class BookingWithVehicleStationCostAndFieldsApiModel(
  val id: String,
  val userId: String,
  val referenceId: String,
  val status: BookingStatusApiModel,
  val expirationDate: Date?,
  val createdOn: Date,
  val activatedOn: Date?,
  val finishedOn: Date?,
  val cancelledOn: Date?,
  val reservationStart: Date?,
  val reservationEnd: Date?,
  val durationSeconds: Long,
  val durationPauseSeconds: Long,
  val costApiModel: CostApiModel? = null,
  val tripOrigin: BookingTripCoordinateApiModel? = null,
  val tripDestination: BookingTripCoordinateApiModel? = null,
  val vehicle: VehicleApiModel? = null,
  val station: StationApiModel?,
  val destinationStation: StationApiModel?,
  val passengers: Int?,
  val fields: List<FieldApiModel>? = null,
  val bookingRating: BookingRatingApiModel? = null
)
