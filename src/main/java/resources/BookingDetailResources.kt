/*
 * Gathers the booking detail screen's resource ids into objects by kind (layout, texts, images,
 * colours, dimensions), so the screen code names them through these holders.
 */
package resources

/** The booking detail screen's layout. */
object LayoutRes {
    @JvmField val bookingDetail = R.layout.fragment_booking_detail
}

/** The booking detail screen's texts. */
object Strings {
    /**
     * Short unit labels for days, hours and minutes.
     */
    val daysShort = R.string.booking_detail_days_short
    val hoursShort = R.string.booking_detail_hours_short
    val minutesShort = R.string.booking_detail_minutes_short
    /**
     * The title and the two button labels of the cancel confirmation dialog.
     */
    val cancelDialogTitle = R.string.booking_detail_cancel_dialog_title
    val confirmationPrimaryButton = R.string.booking_detail_cancel_dialog_confirm
    val confirmationSecondaryButton = R.string.booking_detail_cancel_dialog_keep
    val to = R.string.booking_detail_to
    /**
     * Two labels for a cancelled booking, followed by labels for used and paused bookings.
     */
    val cancelLabel = R.string.booking_detail_cancelled
    val cancelLabelAlt = R.string.booking_detail_cancelled_by_service
    val used = R.string.booking_detail_used
    val paused = R.string.booking_detail_paused
    /**
     * Five rating texts, numbered one to five.
     */
    val ratingText1 = R.string.booking_detail_rating_1
    val ratingText2 = R.string.booking_detail_rating_2
    val ratingText3 = R.string.booking_detail_rating_3
    val ratingText4 = R.string.booking_detail_rating_4
    val ratingText5 = R.string.booking_detail_rating_5
    /**
     * Headlines for bookings from today and from yesterday.
     */
    val todayHeadline = R.string.booking_detail_today
    val yesterdayHeadline = R.string.booking_detail_yesterday
}

/** The booking detail screen's images. */
object Res {
    /**
     * The plain back icon and the close icon shown in its place for a finished booking.
     */
    val backIcon = R.drawable.ic_navigation_back
    val backIconFinished = R.drawable.ic_close
    val cancelDialogIcon = R.drawable.ic_booking_cancel
    /**
     * Placeholders for the vehicle image and the map.
     */
    val vehiclePlaceholder = R.drawable.ic_vehicle_placeholder
    val mapPlaceholder = R.drawable.ic_map_placeholder
}

object Colors {
    val cancelDialog = R.color.booking_cancel_dialog
}

object Dimens {
    /**
     * The height given to the map.
     */
    val mapHeight = R.dimen.booking_detail_map_height
}
