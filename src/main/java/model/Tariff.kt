package model

import domain.VoucherType

/** The tariff of a mobility option or of a booking: its price per period and any discount. */
data class Tariff(
    val id: String,
    val isWalletEnabled: Boolean,
    val amount: Double,
    val currency: String,
    val period: Int,
    val periodUnit: String,
    val discount: Double? = null,
    val discountType: VoucherType? = null,
)
