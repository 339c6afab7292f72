package app.coroutines

// Rethrows a failure of an awaited job on the main context
object AwaitErrorHandler: (Throwable?) -> Unit {
	override fun invoke(e: Throwable?) {
		// Cancellation also arrives here as a non-null exception and is rethrown.
		if (e != null) {
			perform { throw e }
		}
	}
}
