/*
 * Reads the selected voucher and passes it on only when it is valid. Read errors come back
 * unchanged. An invalid voucher runs the injected SyncRepositoryUseCase and is then reported as
 * NoSelectedVoucher.
 */
package checkout

import arrow.core.Either
import arrow.core.left
import arrow.core.right
import checkoutmodel.SelectedVoucher
import checkoutmodel.SelectedVoucherError

class GetSelectedValidVoucherUseCase(
    private val getSelectedVoucherUseCase: GetSelectedVoucherUseCase,
    private val clearSelectedVoucherUseCase: SyncRepositoryUseCase
) {
    suspend fun execute(): Either<SelectedVoucherError, SelectedVoucher> {
        getSelectedVoucherUseCase.execute().fold(
            { error -> return error.left() },
            { selectedVoucher ->
                // An invalid voucher is cleared and reported as no selected voucher
                val validVoucher = (if (!selectedVoucher.isValid) {
                    // The sync finishes before NoSelectedVoucher is returned, so the caller only
                    // gets the error after it completes.
                    clearSelectedVoucherUseCase.execute()
                    null
                } else {
                    selectedVoucher
                }) ?: return SelectedVoucherError.NoSelectedVoucher.left()
                return validVoucher.right()
            })
    }
}
