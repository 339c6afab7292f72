package h60

/** Why the main state goes back to its start. */
sealed class ResetState {
    object Default : ResetState()
}
