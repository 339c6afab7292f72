/*
 * Opens the booking detail screen through its app route and checks what it shows and sends, for a
 * reserved booking and a finished one. Each test puts a booking into the shared backend server's
 * map and opens it with open. It then waits for the views to fill and for the server's copy of the
 * booking to change.
 */
package seat.code.emobility.booking

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import java.time.Duration
import androidx.appcompat.app.AlertDialog
import app.di3.getDi
import app.main.R
import app.routes.BookingDetailRoutes
import backend.BackendServer
import formatters.CurrencyFormatter
import navigation.Route
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import seat.code.emobility.api.booking.model.BookingStatusApiModel
import seat.code.emobility.api.booking.model.BookingWithVehicleStationCostAndFieldsApiModel
import seat.code.emobility.api.cost.model.CostApiModel
import seat.code.emobility.api.vehicle.model.VehicleApiModel
import seat.code.emobility.booking.detail.view.BookingDetailActivity
import session.UserSession
import testsupport.waitFor
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class BookingDetailTest {
    companion object {
        // One server for the class, as the API tests keep it.
        private val backend by lazy { BackendServer().start() }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Builds a booking whose two future times lie one day (86_400_000 ms) and 25 hours (90_000_000
     * ms) ahead, costing 12.5 EUR, for vehicle 1234 ABC with two passengers. Its reservation code
     * is R- plus the id, which the screen shows as #R-<id>.
     */
    private fun booking(id: String, status: BookingStatusApiModel, activatedOn: Date? = null, finishedOn: Date? = null) =
        BookingWithVehicleStationCostAndFieldsApiModel(
            id, "u-1", "R-$id", status, null, Date(0), activatedOn, finishedOn, null,
            Date(System.currentTimeMillis() + 86_400_000), Date(System.currentTimeMillis() + 90_000_000), 3_600, 600,
            costApiModel = CostApiModel("EUR", totalAmount = 12.5), vehicle = VehicleApiModel("1234 ABC"),
            station = null, destinationStation = null, passengers = 2,
        )

    /**
     * Signs in, sends the detail route through the injected navigator and checks that the started
     * intent resolves to BookingDetailActivity. Robolectric only records started activities, so
     * the screen is then built and set up from that intent by hand.
     */
    private fun open(id: String): Activity {
        getDi().direct.instance<UserSession>().signIn("token")
        getDi().direct.instance<(Context?, (String) -> Route) -> Unit>()(app, BookingDetailRoutes.bookingDetailRoute(id))
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(BookingDetailActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name)
        return Robolectric.buildActivity(BookingDetailActivity::class.java, intent).setup().get()
    }

    private fun Activity.text(id: Int) = requireViewById<TextView>(id).text.toString()

    @Test
    fun aReservedBookingOpensFromItsRouteAndCancellingItAfterConfirmCancelsItOnTheBackend() {
        backend.bookings["b-1"] = booking("b-1", BookingStatusApiModel.RESERVED)
        val activity = open("b-1")
        // The screen fills in only after the booking loads.
        waitFor { activity.text(R.id.descriptionView) == "#R-b-1" }
        assertEquals("1234 ABC", activity.text(R.id.stockView))
        assertEquals(CurrencyFormatter().format(12.5, "EUR"), activity.text(R.id.tagView))
        assertEquals(View.VISIBLE, activity.requireViewById<View>(R.id.cancelButton).visibility)

        // The buttons ignore taps within a second of the last one, the clock's start included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        activity.requireViewById<View>(R.id.cancelButton).performClick()
        // Cancel first asks for confirmation; only the positive button goes on to cancel.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { activity.isFinishing }
        // The server's booking is now CANCELLED, and the activity finishes with result code 111.
        assertEquals(BookingStatusApiModel.CANCELLED, backend.bookings["b-1"]!!.status)
        assertEquals(111, shadowOf(activity).resultCode)
    }

    @Test
    fun aFinishedBookingShowsItsTimesAndTakesOneRating() {
        val start = Date(System.currentTimeMillis() - 7_200_000)
        // Started two hours ago (7_200_000 ms) and finished 70 minutes later (4_200_000 ms), which
        // the screen shows as 1h 10min.
        backend.bookings["b-2"] = booking("b-2", BookingStatusApiModel.FINISHED, start, Date(start.time + 4_200_000))
        val activity = open("b-2")
        waitFor { activity.text(R.id.usedTime).startsWith("1h 0min") }
        assertEquals("1h 10min", activity.text(R.id.languageView))
        // A finished booking offers no cancel button.
        assertEquals(View.GONE, activity.requireViewById<View>(R.id.cancelButton).visibility)

        val bar = activity.requireViewById<RatingBar>(R.id.ratingBar)
        bar.rating = 4f
        // Setting the rating in code reports fromUser as false, so the listener is called
        // directly, as a touch would call it.
        bar.onRatingBarChangeListener.onRatingChanged(bar, 4f, true)
        assertEquals(app.getString(R.string.booking_detail_rating_4), activity.text(R.id.bookingRatingText))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        activity.requireViewById<View>(R.id.submitRating).performClick()
        // Submitting stores rating 4 on the server, after which the rating controls are hidden.
        waitFor { backend.bookings["b-2"]!!.bookingRating?.rating == 4 }
        waitFor { activity.requireViewById<View>(R.id.ratingViewControls).visibility == View.GONE }
    }
}
