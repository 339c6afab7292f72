package seat.code.emobility.booking.detail.view

import basecomponents.FragmentContainerActivity
import java.net.URLDecoder
import java.nio.charset.StandardCharsets

/**
 * Serves the booking-detail route (bookingId, once more URL-encoded by the route, and
 * isFinishBooking) and the booking toolbar's intent, which names the booking in an extra.
 */
class BookingDetailActivity : FragmentContainerActivity() {

    override fun createFragment(): BookingDetailFragment {
        val bookingId = intent.getStringExtra("extra:bookingId")
            ?: URLDecoder.decode(intent.data?.getQueryParameter("bookingId").orEmpty(), StandardCharsets.UTF_8.name())
        return BookingDetailFragment.create(bookingId, intent.data?.getQueryParameter("isFinishBooking") == "true")
    }
}
