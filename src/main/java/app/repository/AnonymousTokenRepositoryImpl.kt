/*
 * Wraps the data source with an in-memory A-Token cache. The first successful fetch is stored and
 * returned on later calls without touching the data source. Errors pass through uncached, so the
 * next call retries. Login goes straight to the data source and leaves the cache as is.
 */
package app.repository

import c60.AnonymousTokenDataSource
import h60.AnonymousToken
import i60.AnonymousTokenError
import arrow.core.Either
import arrow.core.right

/**
 * Concrete implementation of the repository to provide interaction with the A-Token.
 *
 * @property [dataSource] to retrieve the A-Token from.
 */
class AnonymousTokenRepositoryImpl(
    private val dataSource: AnonymousTokenDataSource,
) : AnonymousTokenRepository {

    /**
     * Null until a fetch succeeds, and null again after clear.
     */
    private var _anonymousToken: AnonymousToken? = null

    override fun getAnonymousToken(): Either<AnonymousTokenError, AnonymousToken> =
        _anonymousToken?.right()
            ?: dataSource.getAnonymousToken()
                .also { either ->
                    when (either) {
                        is Either.Left -> {}
                        is Either.Right -> _anonymousToken = either.value
                    }
                }

    override fun login(anonymousToken: AnonymousToken): Either<AnonymousTokenError, Unit> =
        dataSource.login(anonymousToken)

    /**
     * The cache is emptied first, so it stays empty even if dataSource.clear() returns a Left.
     */
    override fun clear(): Either<AnonymousTokenError, Unit> =
        run { _anonymousToken = null }
            .let { dataSource.clear() }
}
