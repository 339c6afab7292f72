/*
 * Suspending lookup giving a Profile on the right or a MainState on the left.
 */
package app.data.repository

import arrow.core.Either
import app.state.MainState
import lanletix.domain.model.Profile

interface ProfileRepository {
    suspend fun getProfile(): Either<MainState, Profile>
}
