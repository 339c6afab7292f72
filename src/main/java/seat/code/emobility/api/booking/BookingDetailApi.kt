/*
 * Declares the Retrofit endpoints for a single booking and wraps each one so that any exception
 * becomes a Left. The wrappers call execute(), which blocks the calling thread until the answer
 * arrives.
 */
package seat.code.emobility.api.booking

import arrow.core.Either
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import seat.code.emobility.api.booking.model.BookingWithVehicleStationCostAndFieldsApiModel
import seat.code.emobility.api.booking.model.CancelBookingApiModel
import seat.code.emobility.api.bookingrating.model.BookingRatingApiModel

interface BookingDetailRetrofitService {
    /**
     * The include query asks the server to embed the vehicle with the booking, and every call
     * sends it because it is part of the fixed path.
     */
    @GET("/api/bookings/{id}?include=vehicle")
    fun getBooking(@Path("id") id: String): Call<BookingWithVehicleStationCostAndFieldsApiModel>

    @POST("/api/bookings/{id}/commands/cancel")
    fun cancelBooking(@Path("id") id: String, @Body command: CancelBookingApiModel): Call<Unit>

    @POST("/api/bookings/{id}/rating")
    fun rateBooking(@Path("id") id: String, @Body rating: BookingRatingApiModel): Call<Unit>
}

/** A booking, its cancellation and its rating; a failed call (the interceptors throw on error answers) is a Left. */
class BookingDetailApi(private val service: BookingDetailRetrofitService) {
    /**
     * body() is null for a non-2xx answer or an empty body; the !! then throws, and Either.catch
     * turns that into a Left.
     */
    fun getBooking(id: String): Either<Throwable, BookingWithVehicleStationCostAndFieldsApiModel> =
        Either.catch { service.getBooking(id).execute().body()!! }

    fun cancelBooking(id: String): Either<Throwable, Unit> = Either.catch { service.cancelBooking(id, CancelBookingApiModel()).execute().let { } }

    fun rateBooking(id: String, rating: Int): Either<Throwable, Unit> =
        Either.catch { service.rateBooking(id, BookingRatingApiModel(rating)).execute().let { } }
}
