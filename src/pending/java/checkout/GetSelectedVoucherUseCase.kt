package checkout

import arrow.core.Either
import checkoutmodel.SelectedVoucher
import checkoutmodel.SelectedVoucherError
import repository.VoucherRepository

class GetSelectedVoucherUseCase(private val repository: VoucherRepository) {

    /**
     * Returns the repository result as is, errors included.
     */
    suspend fun execute(): Either<SelectedVoucherError, SelectedVoucher> = repository.getSelectedVoucher()
}
