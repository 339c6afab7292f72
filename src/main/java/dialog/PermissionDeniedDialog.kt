package dialog

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.DialogProperties
import app.main.R

/** Tells the user that a refused permission keeps the feature off. */
@Composable
fun PermissionDeniedDialog(cancelable: Boolean, onConfirm: () -> Unit, onDismiss: () -> Unit) = AlertDialog(
    onDismissRequest = onDismiss,
    confirmButton = { TextButton(onClick = onConfirm) { Text(stringResource(R.string.error_dialog_button)) } },
    title = { Text(stringResource(R.string.permission_denied_title)) },
    text = { Text(stringResource(R.string.permission_denied_camera)) },
    properties = DialogProperties(dismissOnBackPress = cancelable, dismissOnClickOutside = cancelable),
)
