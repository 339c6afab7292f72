package formatters

import java.text.NumberFormat
import java.util.Currency

/** An amount in its currency, as the user's locale writes money. */
class CurrencyFormatter {
    fun format(amount: Double, currencyCode: String): String =
        NumberFormat.getCurrencyInstance().apply { currency = Currency.getInstance(currencyCode) }.format(amount)
}
