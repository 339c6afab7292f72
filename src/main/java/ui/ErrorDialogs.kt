package ui

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.main.R

/** Tells the user what went wrong, with a retry; without a message it says that something did. */
fun Fragment.showError(message: String, cancelable: Boolean, onRetry: () -> Unit) {
    if (!isAdded) return
    AlertDialog.Builder(requireContext())
        .setTitle(R.string.error_dialog_title)
        .setMessage(message.ifBlank { getString(R.string.error_dialog_message) })
        .setCancelable(cancelable)
        .setPositiveButton(R.string.retry) { _, _ -> onRetry() }
        .show()
}

/** Tells the user that something went wrong. */
fun Fragment.showErrorMessage() {
    if (!isAdded) return
    AlertDialog.Builder(requireContext())
        .setTitle(R.string.error_dialog_title)
        .setMessage(R.string.error_dialog_message)
        .setPositiveButton(R.string.error_dialog_button, null)
        .show()
}
