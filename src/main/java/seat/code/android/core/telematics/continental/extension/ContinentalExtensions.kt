/*
 * Runs a block and returns its result as Right, or any thrown Throwable as Left.
 */
package seat.code.android.core.telematics.continental.extension

import arrow.core.Either
import arrow.core.left
import arrow.core.right

internal inline fun <R> catchErrors(block: () -> R): Either<Throwable, R> {
    return try {
        block().right()
    } catch (exception: Throwable) {
        exception.left()
    }
}
