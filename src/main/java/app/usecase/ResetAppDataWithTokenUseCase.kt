/*
 * Resets persisted app data and, only when that reset succeeds, clears the stored anonymous token.
 */
package app.usecase

import app.repository.AnonymousTokenRepository
import app.repository.ResetPersistedAppDataRepository
import arrow.core.Either

class ResetAppDataWithTokenUseCase(
    private val resetPersistedAppDataRepository: ResetPersistedAppDataRepository,
    private val anonymousTokenRepository: AnonymousTokenRepository
) {
    fun resetPersistedAppData(): Either<Unit, Unit> =
        resetPersistedAppDataRepository.resetPersistedAppData().also {
            // A Left result leaves the token in place; either way the reset result is returned
            // unchanged.
            when (it) {
                is Either.Right -> {
                    anonymousTokenRepository.clear()
                }
                else -> {
                }
            }
        }
}
