/*
 * Converts tariff items into voucher list entries, each with a formatted expiry date, a negative
 * discount label and an optional formatted value. The discount label decides whether an item is
 * kept: map drops any item whose label can't be built. Discount formatting follows the same rules
 * as SelectedVoucherFormatter.
 */
package app.pass.formatting

import domain.TariffItem
import domain.VoucherType
import formatters.CurrencyFormatter
import formatters.DateFormatter
import presentation.VoucherItemModel

class VoucherUiMapper(
    private val currencyFormatter: CurrencyFormatter,
    private val dateFormatter: DateFormatter
) {

    /**
     * Items keep their order. An UNKNOWN type, an AMOUNT item with no currency, or a non-numeric
     * discount removes the item.
     */
    fun map(vouchers: List<TariffItem>) = vouchers.mapNotNull { toUiModel(it) }

    private fun formatDate(tariffItem: TariffItem) = tariffItem.validUntil?.let { dateFormatter.formatDate(it) }

    private fun formatValue(tariffItem: TariffItem): String? {
        val value = tariffItem.amount
        val currency = tariffItem.amountCurrency
        // The value appears only when both the amount and its currency are set; otherwise it stays
        // null, and the item is still kept.
        return if (value != null && currency != null) {
            currencyFormatter.format(value.toDouble(), currency)
        } else {
            null
        }
    }

    private fun formatNegativeAmount(value: String, currencyCode: String): String? =
        try {
            currencyFormatter.format(-value.toDouble(), currencyCode)
        } catch (e: NumberFormatException) {
            null
        }

    private fun formatDiscount(tariffItem: TariffItem): String? {
        return when (tariffItem.type) {
            VoucherType.AMOUNT -> {
                val currency = tariffItem.currency ?: return null
                formatNegativeAmount(tariffItem.discount, currency)
            }
            VoucherType.PERCENT -> "-${tariffItem.discount}%"
            VoucherType.UNKNOWN -> null
        }
    }

    private fun toUiModel(tariffItem: TariffItem): VoucherItemModel? {
        return VoucherItemModel(
            id = tariffItem.id,
            type = tariffItem.type,
            discount = tariffItem.discount,
            currency = tariffItem.currency,
            validUntil = tariffItem.validUntil,
            formattedDate = formatDate(tariffItem),
            formattedDiscount = formatDiscount(tariffItem) ?: return null,
            formattedValue = formatValue(tariffItem)
        )
    }
}
