/*
 * Fetches the user's vouchers as TariffItems, or fails with VouchersError.
 */
package datasource

import arrow.core.Either
import domain.TariffItem
import model.VouchersError

interface VoucherRemoteDataSource {
    fun getUserVouchers(): Either<VouchersError, List<TariffItem>>
}
