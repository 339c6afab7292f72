/*
 * Stores a voucher as the selected one through the repository and returns that call's result.
 */
package checkout

import checkoutmodel.SelectedVoucher
import repository.VoucherRepository

class SaveSelectedVoucherUseCase(private val repository: VoucherRepository) {

    suspend fun execute(voucher: SelectedVoucher) = repository.saveSelectedVoucher(voucher)
}
