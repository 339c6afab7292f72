package model

import domain.VoucherType
import java.util.Date

/**
 * A pass that a service sells, with its tariff and, once bought, its validity period and the
 * trips taken on it.
 */
data class Pass(
    val id: String,
    val name: String,
    val tariffAmount: Double,
    val tariffCurrency: String,
    val tariffPeriod: Int,
    val tariffPeriodUnit: String,
    val tariffDiscount: Double? = null,
    val tariffDiscountType: VoucherType? = null,
    val featured: Boolean = false,
    val validityPeriodStartsOn: Date? = null,
    val validityPeriodEndsOn: Date? = null,
    val maximumDailyTrips: Int? = null,
    val validityPeriodMaximumTrips: Int? = null,
    val tripsDates: List<Date> = emptyList(),
) {
    /** Started on or before [date] and not ended before it. */
    fun isActiveOn(date: Date): Boolean =
        validityPeriodStartsOn?.after(date) == false && validityPeriodEndsOn?.before(date) != true

    /** Bought, but its validity period has not started running yet. */
    fun isPending(): Boolean = validityPeriodStartsOn == null

    fun isUpcomingOn(date: Date): Boolean = validityPeriodStartsOn?.after(date) == true
}

/** The pass chosen for a service. */
data class PassSelection(val id: String, val name: String?)
