package either

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.UndeclaredThrowableException
import java.util.concurrent.CompletionException
import java.util.concurrent.ExecutionException

object Throwables {
    /** The cause that a wrapping exception carries, or the throwable itself. */
    fun unwrap(throwable: Throwable): Throwable = when (throwable) {
        is ExecutionException, is InvocationTargetException, is UndeclaredThrowableException, is CompletionException ->
            throwable.cause?.let(::unwrap) ?: throwable
        else -> throwable
    }
}
