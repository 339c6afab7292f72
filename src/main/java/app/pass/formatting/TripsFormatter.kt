/*
 * Produces the trip-limit label for a pass from its daily limit, its period limit, its validity
 * start and the dates of trips taken. format picks the rule: with no limits the label says
 * unlimited, and when both limits are set the daily limit wins. With no start, or a start in the
 * future, only the limit is shown; after the start, usage over the limit is shown. The current
 * time is read from the injected DateTimeProvider on each call.
 */
package app.pass.formatting

import android.content.res.Resources
import app.resourceids.R
import clock.DateTimeProvider
import dates.isSameDay
import timber.log.Timber
import java.util.Date

class TripsFormatter(
    private val resources: Resources,
    private val dateTimeProvider: DateTimeProvider
) {

    private fun formatValidityTrips(
        validityPeriodMaximumTrips: Int, validityPeriodStartsOn: Date?, tripsDone: Int): String {
        val today = dateTimeProvider.now()
        return when {
            // With no start date, or a start after now, only the limit is shown, for example "10 "
            // followed by the trips string.
            validityPeriodStartsOn == null || validityPeriodStartsOn.after(today) ->
                "$validityPeriodMaximumTrips ${resources.getString(R.string.trips)}"
            // A start strictly before now shows tripsDone over the limit; for example, 4 trips
            // done with a limit of 10 give "4/10" followed by the trips string.
            validityPeriodStartsOn.before(today) ->
                buildString {
                    append("$tripsDone/$validityPeriodMaximumTrips")
                        .append(" ${resources.getString(R.string.trips)}")
                }
            else -> {
                // Reached only when the start equals now to the millisecond; it logs an error
                // through Timber and gives an empty label.
                Timber.e("Unreachable total trips state -> " +
                    "validityPeriodMaximumTrips: $validityPeriodMaximumTrips, " +
                    "validityPeriodStartsOn: $validityPeriodStartsOn, " +
                    "tripsDone: $tripsDone")
                ""
            }
        }
    }

    private fun formatDailyTrips(validityPeriodStartsOn: Date?, maximumDailyTrips: Int, tripsDates: List<Date>): String {
        val today = dateTimeProvider.now()
        return when {
            validityPeriodStartsOn == null || validityPeriodStartsOn.after(today) ->
                "$maximumDailyTrips ${resources.getString(R.string.trips_per_day)}"
            validityPeriodStartsOn.before(today) -> {
                // Only trips that isSameDay matches with now are counted; for example, a limit of
                // 3 with two trips today and one yesterday gives "2/3" followed by the trips_today
                // string.
                val tripsDoneToday = tripsDates.count { isSameDay(today, it) }
                buildString {
                    append("$tripsDoneToday/$maximumDailyTrips")
                        .append(" ${resources.getString(R.string.trips_today)}")
                }
            }
            else -> {
                Timber.e("Unreachable trips per day state -> " +
                    "validityPeriodStartsOn: $validityPeriodStartsOn, " +
                    "maximumDailyTrips: $maximumDailyTrips, " +
                    "tripsDates: $tripsDates")
                ""
            }
        }
    }

    private fun formatUnlimitedTrips() = "${resources.getString(R.string.unlimited)} ${resources.getString(R.string.trips)}"

    fun format(maximumDailyTrips: Int?, validityPeriodMaximumTrips: Int?, validityPeriodStartsOn: Date?, tripsDates: List<Date>): String =
        when {
            maximumDailyTrips == null && validityPeriodMaximumTrips == null -> formatUnlimitedTrips()
            maximumDailyTrips != null -> formatDailyTrips(validityPeriodStartsOn, maximumDailyTrips, tripsDates)
            // The period limit counts every trip date in the list, not only today's.
            validityPeriodMaximumTrips != null -> formatValidityTrips(validityPeriodMaximumTrips, validityPeriodStartsOn, tripsDates.size)
            else -> {
                // The branches above already cover every null combination, so this else is there
                // only because when is used as an expression.
                Timber.e("Unreachable trips state -> " +
                    "maximumDailyTrips: $maximumDailyTrips, " +
                    "validityPeriodMaximumTrips: $validityPeriodMaximumTrips, " +
                    "validityPeriodStartsOn: $validityPeriodStartsOn, " +
                    "tripsDates: $tripsDates")
                ""
            }
        }

}
