package either.computations

interface EitherEffect<E, A : Any> : k4.a_2<m4.a_2<E, A>> {

    // A right value is returned as is; a left one goes to the control scope and ends the computation.
    suspend fun <B> m4.a_2<E, B>.a(): B = when (this) {
        is m4.a_2.c_2 -> f()
        is m4.a_2.b_2 -> c().b(this)
    }

    /**
     * orLeft is evaluated only when value is false; a true value returns without calling it.
     */
    suspend fun ensure(value: Boolean, orLeft: () -> E) {
        if (!value) m4.a(orLeft()).a()
    }
}
