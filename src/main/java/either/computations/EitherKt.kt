package either.computations

/**
 * orLeft runs only when value is null, so a non-null value is returned without building a left.
 */
suspend fun <E, B : Any> EitherEffect<E, *>.ensureNotNull(value: B?, orLeft: () -> E): B {
    return value ?: m4.a(orLeft()).a()
}
