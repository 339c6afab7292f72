// Stand-in for the backend's booking polling service (an outside service, not rebuilt): while it
// runs, the booking changes that the server side pushes reach the app's main state. A run or a test
// hands it a change with push(newMainState); it stores the change through the app's main-state
// store at once while it runs, and keeps the latest one while it is stopped, which it delivers when
// it starts again.
package backend

import app.state.MainState
import app.usecase.MainStateStoreUseCase
import arrow.core.Either
import arrow.core.left
import arrow.core.right

class BookingPollingService(private val mainStateStore: MainStateStoreUseCase) {
    var isRunning: Boolean = false
        private set

    private var undelivered: MainState? = null

    /** The server side's push of a booking change, as the main state it leads to. */
    @Synchronized
    fun push(change: MainState) {
        if (isRunning) mainStateStore.storeMainState(change) else undelivered = change
    }

    /** Left when it already runs. */
    @Synchronized
    fun start(): Either<Unit, Unit> = if (isRunning) Unit.left() else Unit.right().also {
        isRunning = true
        undelivered?.let(mainStateStore::storeMainState)
        undelivered = null
    }

    @Synchronized
    fun stop(): Either<Unit, Unit> = Unit.right().also { isRunning = false }
}
