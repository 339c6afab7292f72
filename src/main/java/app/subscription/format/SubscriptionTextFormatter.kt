/*
 * Formats subscription fields into display strings, with each method working on its own. Dates go
 * through the date formatter, and perks become a localized credit count. Amounts with currency
 * codes become prices. A renewal count with a unit becomes a count plus a singular or plural
 * label. Each method that takes nullable input returns null when any part it needs is null.
 */
package app.subscription.format

import android.content.res.Resources
import app.subscription.format.R
import java.util.Date
import app.subscription.model.DurationUnit
import app.subscription.model.Subscription
import formatters.CurrencyFormatter
import formatters.DateFormatter

class SubscriptionTextFormatter(
    private val resources: Resources,
    private val dateFormatter: DateFormatter,
    private val currencyFormatter: CurrencyFormatter
) {
    fun formatDate(date: Date?): String? {
        return date?.let { dateFormatter.formatDate(it) }
    }

    fun formatPerk(subscription: Subscription): String {
        return when (subscription) {
            is Subscription.Perk ->
                resources.getString(R.string.generic_amount_credits, subscription.perk)
        }
    }

    /**
     * The amount and the code are both needed, so if either one is missing the result is null
     * rather than a partial price.
     */
    fun formatCurrency(currencyAmount: Double?, currencyCode: String?): String? {
        return if (currencyAmount != null && currencyCode != null) {
            currencyFormatter.format(currencyAmount, currencyCode)
        } else {
            null
        }
    }

    fun formatRenewalFrequency(
        renewalFrequencyAmount: Int?,
        renewalFrequencyUnit: DurationUnit?
    ): String? {
        return if (renewalFrequencyAmount != null && renewalFrequencyUnit != null) {
            val renewalFrequencyString = buildString {
                append(renewalFrequencyAmount)
                append(" ")
                // Only a count of exactly 1 uses the singular label; for example, 1 with DAYS
                // gives "1 " plus unit_day, while 2 gives "2 " plus unit_days.
                if (renewalFrequencyAmount == 1) {
                    append(getSingularUnitLabel(renewalFrequencyUnit))
                } else {
                    append(getPluralUnitLabel(renewalFrequencyUnit))
                }
            }

            return renewalFrequencyString
        } else {
            null
        }
    }

    /**
     * An UNKNOWN unit maps to an empty label in both helpers, which leaves just the count and a
     * trailing space.
     */
    private fun getSingularUnitLabel(unit: DurationUnit): String =
        when (unit) {
            DurationUnit.MINUTES -> resources.getString(R.string.time_unit_minute_large)
            DurationUnit.DAYS -> resources.getString(R.string.unit_day)
            DurationUnit.UNKNOWN -> ""
        }

    private fun getPluralUnitLabel(unit: DurationUnit): String =
        when (unit) {
            DurationUnit.MINUTES -> resources.getString(R.string.time_unit_minutes_large)
            DurationUnit.DAYS -> resources.getString(R.string.unit_days)
            DurationUnit.UNKNOWN -> ""
        }
}
