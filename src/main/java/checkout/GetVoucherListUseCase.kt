package checkout

import arrow.core.Either
import domain.TariffItem as Voucher
import model.VouchersError as VoucherError
import repository.VoucherRepository

class GetVoucherListUseCase(private val repository: VoucherRepository) {

    /**
     * Delegates to getUserVouchers2. Its errors pass through unmapped.
     */
    suspend fun getVoucherList(): Either<VoucherError, List<Voucher>> = repository.getUserVouchers()
}
