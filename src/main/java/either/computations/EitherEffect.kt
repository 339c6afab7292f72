package either.computations

import arrow.continuations.Effect
import arrow.core.Either
import arrow.core.left

interface EitherEffect<E, A : Any> : Effect<Either<E, A>> {

    // A right value is returned as is; a left one goes to the control scope and ends the computation.
    suspend fun <B> Either<E, B>.bind(): B = when (this) {
        is Either.Right -> value
        is Either.Left -> control().shift(this)
    }

    /**
     * orLeft is evaluated only when value is false; a true value returns without calling it.
     */
    suspend fun ensure(value: Boolean, orLeft: () -> E) {
        if (!value) orLeft().left().bind()
    }
}
