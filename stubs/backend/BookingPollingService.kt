// Stand-in for the backend's booking polling service, which pushes booking changes to the app
// while it runs. It cannot be had here: it keeps only whether it runs.
package backend

import arrow.core.Either
import arrow.core.left
import arrow.core.right

class BookingPollingService {
    var isRunning: Boolean = false
        private set

    /** Left when it already runs. */
    fun start(): Either<Unit, Unit> = if (isRunning) Unit.left() else Unit.right().also { isRunning = true }

    fun stop(): Either<Unit, Unit> = Unit.right().also { isRunning = false }
}
