/*
 * Returns the value when it isn't null; otherwise it ends the computation with orLeft's left
 * value.
 */
package either.computations

import arrow.core.left

suspend fun <E, B : Any> EitherEffect<E, *>.ensureNotNull(value: B?, orLeft: () -> E): B {
    return value ?: orLeft().left().bind()
}
