/*
 * Holds the mobility-options and booking APIs, and declares no methods of its own.
 */
package app.datasource

import seat.code.emobility.api.booking.BookingApi
import seat.code.emobility.api.mobilityoptions.MobilityOptionsApi

class ApiDataSource(
    private val mobilityOptionsApi: MobilityOptionsApi,
    private val bookingApi: BookingApi,
)
