package app.pass.formatting

import domain.VoucherType
import formatters.CurrencyFormatter
import model.Tariff

/** A tariff as one line: its price per period, then its discount, e.g. "€0.25/min (-10%)". */
class TariffFormatter(private val currencyFormatter: CurrencyFormatter) {
    enum class Format { SINGLE_LINE }

    /** No tariff gives an empty text. */
    fun format(tariff: Tariff?, format: Format): String = when (format) {
        Format.SINGLE_LINE -> tariff?.let {
            format(it.amount, it.currency, it.discount, it.discountType, it.period, it.periodUnit)
        }.orEmpty()
    }

    /** A period of one unit is written as the unit alone ("/min"), a longer one with its length ("/15 min"). */
    fun format(amount: Double, currency: String, discount: Double?, discountType: VoucherType?, period: Int, periodUnit: String): String {
        val per = if (period == 1) periodUnit else "$period $periodUnit"
        val off = discount?.let {
            when (discountType) {
                VoucherType.AMOUNT -> currencyFormatter.format(-it, currency)
                VoucherType.PERCENT -> "-${it.toBigDecimal().stripTrailingZeros().toPlainString()}%"
                else -> null
            }
        }
        return "${currencyFormatter.format(amount, currency)}/$per" + off?.let { " ($it)" }.orEmpty()
    }
}
