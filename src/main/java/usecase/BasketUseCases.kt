package usecase

import arrow.core.Either
import datasource.BasketDataSource
import domain.TariffItem
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.withContext
import model.Basket
import model.VoucherError
import model.VouchersError
import repository.VoucherRepository

/** The user's vouchers that have not expired. */
class GetValidUserVouchersUseCase(private val repository: VoucherRepository) {
    suspend operator fun invoke(): Either<VouchersError, List<TariffItem>> =
        repository.getUserVouchers().map { vouchers -> vouchers.filter { it.validUntil?.after(Date()) ?: true } }
}

/** The user's basket as the server last gave it; the first subscriber fetches it. */
class GetBasketStreamUseCase(private val stream: MutableStateFlow<Basket?>, private val server: BasketDataSource) {
    operator fun invoke(): Flow<Basket> = stream
        .onSubscription { if (stream.value == null) withContext(Dispatchers.IO) { server.getCurrentBasket() }.onRight { stream.value = it } }
        .filterNotNull()
}

/** Fetches the basket again and pushes it into the stream. */
class UpdateBasketUseCase(private val stream: MutableStateFlow<Basket?>, private val server: BasketDataSource) {
    suspend operator fun invoke(basketId: String): Either<VoucherError, Unit> =
        withContext(Dispatchers.IO) { server.getBasket(basketId) }.map { stream.value = it }
}

/** Applies one of the user's vouchers to the basket in place of the one applied. */
class ReplaceVoucherInBasketUseCase(private val server: BasketDataSource) {
    suspend operator fun invoke(voucherId: String): Either<VoucherError, Unit> =
        withContext(Dispatchers.IO) { server.applyVoucher(voucherId) }
}

class RemoveVoucherFromBasketUseCase(private val server: BasketDataSource) {
    suspend operator fun invoke(basketId: String, voucherId: String): Either<VoucherError, Unit> =
        withContext(Dispatchers.IO) { server.removeVoucher(basketId, voucherId) }
}
