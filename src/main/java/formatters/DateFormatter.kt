package formatters

import java.text.DateFormat
import java.util.Date

/** Dates as the user's locale writes them in full (medium style). */
class DateFormatter {
    fun formatDate(date: Date): String = DateFormat.getDateInstance(DateFormat.MEDIUM).format(date)
}
