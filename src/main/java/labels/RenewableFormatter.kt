package labels

import android.content.res.Resources
import app.resourceids.R
import formatters.DateFormatter
import java.util.Date

/** A running pass renews when its period ends; one that has not started names no renewal. */
class RenewableFormatter(private val resources: Resources, private val dateFormatter: DateFormatter) {
    fun format(startsOn: Date?, endsOn: Date?): String? =
        if (startsOn != null && endsOn != null) resources.getString(R.string.pass_renews_on, dateFormatter.formatDate(endsOn)) else null
}
