package usecase

import arrow.core.Either
import arrow.core.right
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import model.PendingOrdersStreamResult
import order.OrderRepository
import ordermodels.OrderError

/** The stream of the user's unpaid orders: loading until the first update command has run. */
class GetPendingOrdersStreamUseCase(private val stream: MutableStateFlow<PendingOrdersStreamResult>) {
    operator fun invoke(): Flow<PendingOrdersStreamResult> = stream
}

/** Fetches the unpaid orders again and pushes them into the stream; a failure leaves the last orders. */
class UpdatePendingOrdersCommandUseCase(
    private val stream: MutableStateFlow<PendingOrdersStreamResult>,
    private val orderRepository: OrderRepository,
) {
    suspend operator fun invoke(): Either<OrderError, Unit> {
        val previous = stream.value
        stream.value = PendingOrdersStreamResult.Refreshing
        return withContext(Dispatchers.IO) { orderRepository.getUnpaidOrders() }.fold(
            { error -> stream.value = previous; Either.Left(error) },
            { orders -> stream.value = PendingOrdersStreamResult.Loaded(orders); Unit.right() },
        )
    }
}

/** Asks the backend to charge each order again, in order; the first failure stops and is returned. */
class RetryPendingOrderCommandUseCase(private val orderRepository: OrderRepository) {
    suspend operator fun invoke(orderIds: List<String>): Either<Any, Unit> = withContext(Dispatchers.IO) {
        orderIds.forEach { id -> orderRepository.retryPendingOrder(id).onLeft { return@withContext Either.Left(it) } }
        Unit.right()
    }
}
