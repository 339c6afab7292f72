/*
 * Hosts the booking estimates screen in a ComposeView built in onCreate. The route parameters come
 * from the query string of the launching intent's data URI and go straight to
 * BookingEstimatesScreen.
 */
package booking.estimates.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.routes.BookingEstimatesRoutes

/** Serves the booking-estimates route: the estimate for the route's vehicle group and model. */
class BookingEstimatesActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If data is null or lacks a parameter, vehicleGroupId and model become empty strings and
        // the other three become null.
        val uri = intent.data
        val composeView = ComposeView(this)
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            BookingEstimatesScreen(
                vehicleGroupId = uri?.getQueryParameter(BookingEstimatesRoutes.BOOKING_ESTIMATES_VEHICLE_GROUP_ID_PARAM).orEmpty(),
                model = uri?.getQueryParameter(BookingEstimatesRoutes.BOOKING_ESTIMATES_MODEL_NAME_PARAM).orEmpty(),
                destination = uri?.getQueryParameter(BookingEstimatesRoutes.DESTINATION_PARAM),
                reason = uri?.getQueryParameter(BookingEstimatesRoutes.REASON_PARAM),
                visitedPartner = uri?.getQueryParameter(BookingEstimatesRoutes.VISITED_PARTNER_PARAM),
            )
        }
        setContentView(composeView)
    }
}
