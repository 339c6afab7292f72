/*
 * Basket reads and voucher changes, each answering with a VoucherError on the left or its result
 * on the right.
 */
package datasource

import arrow.core.Either
import model.Basket
import model.VoucherError

/** The server's side of the user's basket. */
interface BasketDataSource {
    fun getCurrentBasket(): Either<VoucherError, Basket>
    fun getBasket(basketId: String): Either<VoucherError, Basket>
    /**
     * Takes no basket id, unlike removeVoucher.
     */
    fun applyVoucher(voucherId: String): Either<VoucherError, Unit>
    fun removeVoucher(basketId: String, voucherId: String): Either<VoucherError, Unit>
}
