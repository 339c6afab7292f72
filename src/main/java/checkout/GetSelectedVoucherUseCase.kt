package checkout

import arrow.core.Either
import arrow.core.flatMap
import arrow.core.left
import arrow.core.right
import checkoutmodel.SelectedVoucher
import checkoutmodel.SelectedVoucherError
import repository.VoucherRepository

class GetSelectedVoucherUseCase(private val repository: VoucherRepository) {

    /**
     * Returns the repository result, errors included; no stored voucher is NoSelectedVoucher.
     */
    suspend fun execute(): Either<SelectedVoucherError, SelectedVoucher> =
        repository.getSelectedVoucher().flatMap { it?.right() ?: SelectedVoucherError.NoSelectedVoucher.left() }
}
