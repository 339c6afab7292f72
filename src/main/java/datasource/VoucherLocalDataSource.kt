/*
 * Saves, reads and clears the selected voucher; a read may return null or fail with
 * SelectedVoucherError.
 */
package datasource

import arrow.core.Either
import checkoutmodel.SelectedVoucher
import checkoutmodel.SelectedVoucherError

interface VoucherLocalDataSource {
    fun clear()

    fun getSelectedVoucher(): Either<SelectedVoucherError, SelectedVoucher?>

    fun saveSelectedVoucher(voucher: SelectedVoucher)
}
