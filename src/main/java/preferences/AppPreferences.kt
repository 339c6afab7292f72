package preferences

import c60.AnonymousTokenDataSource
import h60.AnonymousToken

/**
 * App-wide stored values: the project's anonymous token.
 */
class AppPreferences(private val anonymousTokenDataSource: AnonymousTokenDataSource) {
    val anonymousToken: AnonymousToken? get() = anonymousTokenDataSource.getAnonymousToken().getOrNull()
}
