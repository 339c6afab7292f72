/*
 * Models credits as loading, idle, or a loaded amount with optional expiration details.
 */
package app.checkout

internal sealed interface CreditsState {
    data object Loading : CreditsState
    data object Idle : CreditsState
    data class Succeed(
        val amount: Double,
        val expirationDetails: String?,
        val areCreditsAboutToExpire: Boolean,
    ) : CreditsState

    companion object {
        /**
         * Credits start idle, not loading.
         */
        val default: Idle = Idle
    }
}
