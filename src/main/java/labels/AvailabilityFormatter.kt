package labels

import android.content.res.Resources
import app.resourceids.R
import formatters.DateFormatter
import java.util.Date

/** When a pass can be used: from its start, until its end, or between both; null with neither. */
class AvailabilityFormatter(private val resources: Resources, private val dateFormatter: DateFormatter) {
    fun format(startsOn: Date?, endsOn: Date?): String? = when {
        startsOn != null && endsOn != null ->
            resources.getString(R.string.pass_available_between, dateFormatter.formatDate(startsOn), dateFormatter.formatDate(endsOn))
        startsOn != null -> resources.getString(R.string.pass_available_from, dateFormatter.formatDate(startsOn))
        endsOn != null -> resources.getString(R.string.pass_available_until, dateFormatter.formatDate(endsOn))
        else -> null
    }
}
