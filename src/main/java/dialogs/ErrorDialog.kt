package dialogs

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.DialogProperties
import app.main.R

/**
 * The generic "something went wrong" dialog. Back and outside taps dismiss it only when it is
 * [cancelable]; its button confirms.
 */
@Composable
fun ErrorDialog(
    cancelable: Boolean,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onConfirm) { Text(stringResource(R.string.error_dialog_button)) } },
        title = { Text(stringResource(R.string.error_dialog_title)) },
        text = { Text(stringResource(R.string.error_dialog_message)) },
        properties = DialogProperties(dismissOnBackPress = cancelable, dismissOnClickOutside = cancelable),
    )
}
