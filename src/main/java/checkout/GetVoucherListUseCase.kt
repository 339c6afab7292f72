/*
 * Hands back the user's vouchers as tariff items, or a VouchersError, straight from the
 * repository.
 */
package checkout

import arrow.core.Either
import domain.TariffItem
import model.VouchersError
import repository.VoucherRepository

class GetVoucherListUseCase(private val repository: VoucherRepository) {

    suspend fun getVoucherList(): Either<VouchersError, List<TariffItem>> = repository.getUserVouchers()
}
