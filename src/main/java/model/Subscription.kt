/*
 * Sealed subscription type with one case, Plan. Plan carries its own nested Status rather than
 * StatusType, and its perk, price, currency and dates may each be null.
 */
package model

import java.util.Date

/** A subscription the user holds. */
sealed class Subscription {
    data class Plan(
        val id: String,
        val status: Status,
        val name: String,
        val perk: String?,
        val amount: Double?,
        val currencyCode: String?,
        val startDate: Date?,
        val endDate: Date?,
    ) : Subscription()

    enum class Status { ACTIVE, CANCELED }
}
