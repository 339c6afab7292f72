/*
 * Contract for fetching vouchers as TariffItem values and for saving, reading and clearing a
 * SelectedVoucher, whose read may succeed with null.
 */
package repository

import arrow.core.Either
import checkoutmodel.SelectedVoucher
import checkoutmodel.SelectedVoucherError
import domain.TariffItem
import model.VouchersError

interface VoucherRepository {
    suspend fun getUserVouchers(): Either<VouchersError, List<TariffItem>>
    suspend fun clearSelectedVoucher()
    suspend fun getSelectedVoucher(): Either<SelectedVoucherError, SelectedVoucher?>
    suspend fun saveSelectedVoucher(voucher: SelectedVoucher)
}
