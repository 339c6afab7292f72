/*
 * Turns a chosen voucher into a negative discount label: a currency amount for AMOUNT, a
 * percentage for PERCENT, and null for a null voucher, for UNKNOWN or for input that can't be
 * used.
 */
package app.pass.formatting

import checkoutmodel.SelectedVoucher
import domain.VoucherType
import formatters.CurrencyFormatter

class SelectedVoucherFormatter(
    private val currencyFormatter: CurrencyFormatter
) {

    private fun formatNegativeAmount(value: String, currencyCode: String): String? =
        try {
            // The discount string is parsed and negated, so "5" is formatted as -5.0 in the given
            // currency; text that doesn't parse gives null.
            currencyFormatter.format(-value.toDouble(), currencyCode)
        } catch (e: NumberFormatException) {
            null
        }

    fun format(selectedVoucher: SelectedVoucher?): String? {
        if (selectedVoucher == null) return null
        return when (selectedVoucher.type) {
            VoucherType.AMOUNT -> {
                val currency = selectedVoucher.currency ?: return null
                formatNegativeAmount(selectedVoucher.discount, currency)
            }
            VoucherType.PERCENT -> "-${selectedVoucher.discount}%"
            VoucherType.UNKNOWN -> null
        }
    }
}
