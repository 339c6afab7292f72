/*
 * Builds a balance line from the amount, a localized date prefix and the formatted date; it
 * returns null when the balance has no details or no date.
 */
package app.pass.formatting

import android.content.res.Resources
import app.resourceids.R
import model.Balance
import formatters.DateFormatter

class BalanceFormatter(
    private val resources: Resources,
    private val dateFormatter: DateFormatter
) {

    fun format(balance: Balance): String? {
        val details = balance.details ?: return null
        val balanceAt = details.date ?: return null
        val formattedDate = dateFormatter.formatDate(balanceAt)
        return "${details.amount} ${resources.getString(R.string.balance_date_prefix)} $formattedDate"
    }

}
