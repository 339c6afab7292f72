/*
 * Turns a subscription perk into a plan row for display. The id and title pass straight through,
 * and the credit count fills a localized subtitle. The amount and currency code become a formatted
 * price. The renewal period becomes a count followed by a singular or plural unit label.
 */
package app.subscription.format

import android.content.res.Resources
import app.subscription.format.R
import app.subscription.model.DurationUnit
import app.subscription.model.Subscription2
import app.subscription.ui.SubscriptionUi.PlanRow
import formatters.CurrencyFormatter

internal class SubscriptionPerkFormatter(
    private val resources: Resources,
    private val currencyFormatter: CurrencyFormatter
) {
    /**
     * The when has no else branch, so it compiles only while Perk is the sole Subscription2
     * subtype it must cover; adding a subtype means adding a branch here.
     */
    fun map(subscription: Subscription2): PlanRow {
        return when (subscription) {
            is Subscription2.Perk -> mapToRow(subscription)
        }
    }

    private fun mapToRow(perk: Subscription2.Perk): PlanRow {
        return PlanRow(
            id = perk.id,
            title = perk.title,
            subTitle = resources.getString(R.string.generic_amount_credits, perk.perk),
            price = currencyFormatter.format(perk.amount, perk.currencyCode),
            renewal = buildString {
                append(perk.units)
                append(" ")
                // Only a count of exactly 1 takes the singular label, so 0 DAYS gives "0 " plus
                // the plural label; an UNKNOWN unit adds an empty label.
                if (perk.units == 1) {
                    append(getSingularUnitLabel(perk.unit))
                } else {
                    append(getPluralUnitLabel(perk.unit))
                }
            }
        )
    }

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
