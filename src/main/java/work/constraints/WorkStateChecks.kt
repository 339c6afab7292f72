package work.constraints

import androidx.work.ListenableWorker
import androidx.work.Logger
import androidx.work.impl.utils.futures.SettableFuture

val tag: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")

// Both helpers complete the future with a fixed worker result and report whether it was set.
fun isSucceeded(future: SettableFuture<ListenableWorker.Result>): Boolean =
    future.matchesSucceeded()

fun isFailed(future: SettableFuture<ListenableWorker.Result>): Boolean =
    future.matchesFailed()

/**
 * set succeeds only on a future not yet completed. A later call from either helper returns false
 * and leaves the first result in place.
 */
private fun SettableFuture<ListenableWorker.Result>.matchesSucceeded(): Boolean =
    set(
        ListenableWorker.Result.success(),
    )

private fun SettableFuture<ListenableWorker.Result>.matchesFailed(): Boolean =
    set(
        ListenableWorker.Result.failure(),
    )
