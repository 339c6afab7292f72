package app.data.repository

import functional.Either
import domain.MainState
import domain.Profile

/**
 * Each call yields either a MainState or the Profile, never both.
 */
interface ProfileRepository {
    suspend fun getProfile(): Either<MainState, Profile>
}
