package repository

import functional.Either
import model.SelectedVoucher
import model.SelectedVoucherError
import model.TariffItem
import model.VouchersError

interface VoucherRepository {
    suspend fun getUserVouchers(): Either<VouchersError, List<TariffItem>>
    suspend fun clearSelectedVoucher()
    /**
     * A successful result may hold null, which is distinct from a SelectedVoucherError.
     */
    suspend fun getSelectedVoucher(): Either<SelectedVoucherError, SelectedVoucher?>
    suspend fun saveSelectedVoucher(voucher: SelectedVoucher)
}
