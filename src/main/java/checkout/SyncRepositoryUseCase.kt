/*
 * execute only clears the voucher repository's selected voucher and does nothing else.
 */
package checkout

import repository.VoucherRepository

class SyncRepositoryUseCase(
    private val repository: VoucherRepository
) {

    suspend fun execute() {
        repository.clearSelectedVoucher()
    }
}
