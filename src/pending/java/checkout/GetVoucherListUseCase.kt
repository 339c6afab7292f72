package checkout

import arrow.core.Either
import checkoutmodel.Voucher
import checkoutmodel.VoucherError
import repository.VoucherRepository

class GetVoucherListUseCase(private val repository: VoucherRepository) {

    /**
     * Delegates to getUserVouchers2. Its errors pass through unmapped.
     */
    suspend fun getVoucherList(): Either<VoucherError, List<Voucher>> = repository.getUserVouchers2()
}
