package model

sealed class SelectedPassError {
    object NoPassSelected : SelectedPassError()
}

/** Also the error of the service lookups (ServicesError), so a pass lookup can fail a selection. */
sealed class PassError : SelectedPassError() {
    object NotFound : PassError()
}
