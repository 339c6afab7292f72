/*
 * Labels a date by comparing its calendar day with now and with now minus 86,400,000 ms, which is
 * 24 hours earlier.
 */
package dates

import java.util.Date

/** How a date reads against today. */
enum class DayLabel {
    TODAY, YESTERDAY, OTHER;

    companion object {
        fun of(date: Date, now: Date = Date()): DayLabel = when {
            isSameDay(date, now) -> TODAY
            isSameDay(date, Date(now.time - 86_400_000)) -> YESTERDAY
            else -> OTHER
        }
    }
}
