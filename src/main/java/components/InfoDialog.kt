/*
 * Shows a modal Compose dialog whose card holds a centred column of icon, title, message and a
 * full-width button, padded and spaced by 24dp. The caller decides whether it is shown by keeping
 * it in or out of composition. The dialog itself only reports through its two callbacks.
 */
package components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import buttons.PrimaryButton
import theme.AppTheme

/**
 * A dialog that tells something and has one button. When it is not [cancelable], back and
 * outside taps do nothing.
 */
@Composable
fun InfoDialog(
    title: String,
    message: String,
    buttonLabel: String,
    @DrawableRes icon: Int,
    iconColor: Color,
    cancelable: Boolean,
    onButton: () -> Unit,
    onDismissRequest: () -> Unit,
) {
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(dismissOnBackPress = cancelable, dismissOnClickOutside = cancelable),
    ) {
        Card {
            Column(
                modifier = Modifier.fillMaxWidth().padding(24.dp),
                verticalArrangement = Arrangement.spacedBy(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The contentDescription is null, so screen readers skip the icon and the title
                // and message carry the meaning.
                Icon(painterResource(icon), contentDescription = null, modifier = Modifier.size(40.dp), tint = iconColor)
                Text(text = title, textAlign = TextAlign.Center, style = AppTheme.typography.title)
                Text(text = message, textAlign = TextAlign.Center, style = AppTheme.typography.body)
                // onButton is passed straight through, so a tap neither closes the dialog nor
                // calls onDismissRequest. The caller must remove the dialog itself, for example by
                // clearing its show flag inside onButton.
                PrimaryButton(text = buttonLabel, modifier = Modifier.fillMaxWidth(), onClick = onButton)
            }
        }
    }
}
