package ordermodels

sealed class OrderError {
    object Empty : OrderError()
}

/** Why the retry of a pending order failed, by the backend's error code. */
sealed class RetryError {
    abstract val orderId: String
}

data class RetryError1010(override val orderId: String) : RetryError()
data class RetryError1016(override val orderId: String) : RetryError()
data class RetryError1017(override val orderId: String) : RetryError()
data class RetryError1022(override val orderId: String) : RetryError()
data class UnknownRetryError(override val orderId: String) : RetryError()
