/*
 * An empty data-source contract, and a remote implementation that receives a BookingApi.
 */
package app.cyvivo.data

import seat.code.emobility.api.booking.BookingApi

interface CyviVoDataSource

class CyviVoRemoteDataSource(private val bookingApi: BookingApi) : CyviVoDataSource
