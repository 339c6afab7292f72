/*
 * Shows a modal confirmation dialog with a title, an optional message, an optional icon and two
 * action buttons. DecisionDialog opens the platform dialog window, sets whether back press and
 * outside taps may dismiss it, and hands the rest to DecisionDialogContent with the button
 * callbacks. A button tap only runs its callback and nothing here closes the window, so the caller
 * hides the dialog by no longer composing it.
 */
package app.dialogs.decision

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import buttons.PrimaryButton
import buttons.SecondaryButton
import app.theme.AppFontFamily
import theme.AppTheme

/**
 * Диалог подтверждения с двумя действиями и опциональной иконкой.
 */
@Composable
fun DecisionDialog(
    title: String,
    message: String?,
    positive: String,
    negative: String,
    icon: Int? = null,
    iconColor: Color = MaterialTheme.colorScheme.onPrimaryContainer,
    cancelable: Boolean = true,
    stackButtons: Boolean = true,
    onPositive: () -> Unit = {},
    onNegative: () -> Unit = {},
    onDismiss: () -> Unit = {},
) {
    // With cancelable false, back press and outside taps are ignored, so onDismiss fires only if
    // the window asks to close for some other reason.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = cancelable,
            dismissOnClickOutside = cancelable,
        )
    ) {
        // The content never gets onDismiss, so a button tap reports only through onPositive or
        // onNegative.
        DecisionDialogContent(
            title = title,
            message = message,
            positive = positive,
            negative = negative,
            icon = icon,
            iconColor = iconColor,
            stackButtons = stackButtons,
            onPositive = onPositive,
            onNegative = onNegative,
        )
    }
}

@Composable
private fun DecisionDialogContent(
    title: String,
    message: String?,
    positive: String,
    negative: String,
    icon: Int? = null,
    iconColor: Color = MaterialTheme.colorScheme.onPrimaryContainer,
    stackButtons: Boolean = true,
    onPositive: () -> Unit = {},
    onNegative: () -> Unit = {},
) {
    val shape = MaterialTheme.shapes.extraLarge
    // Title and message set their own text colors from AppTheme, so contentColor reaches only
    // children that do not set a color themselves.
    val cardColors = CardDefaults.cardColors(
        containerColor = MaterialTheme.colorScheme.primaryContainer,
        contentColor = MaterialTheme.colorScheme.onSecondaryContainer,
        disabledContainerColor = MaterialTheme.colorScheme.inverseOnSurface.copy(alpha = 0.38f),
        disabledContentColor = MaterialTheme.colorScheme.tertiaryContainer,
    )

    Card(
        modifier = Modifier.wrapContentSize(),
        shape = shape,
        colors = cardColors,
    ) {
        // Padding comes after verticalScroll, so the 24dp inset scrolls with the content. A long
        // message on a short screen then scrolls instead of pushing the buttons out of view.
        // spacedBy adds gaps only between children that are present, so a missing icon or message
        // leaves no empty gap.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // icon is a drawable resource id. A null contentDescription marks it as decorative, so
            // accessibility services skip it.
            icon?.let {
                Icon(
                    painter = painterResource(it),
                    contentDescription = null,
                    modifier = Modifier.size(40.dp),
                    tint = iconColor,
                )
            }

            // The explicit fontSize and fontFamily take precedence over the same values in the
            // title style.
            Text(
                text = title,
                color = AppTheme.colors.textPrimary,
                fontSize = 18.sp,
                fontFamily = AppFontFamily,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.title,
            )

            // A null message emits nothing, so the title sits 24dp above the buttons.
            message?.let {
                Text(
                    text = it,
                    color = AppTheme.colors.textSecondary,
                    fontFamily = AppFontFamily,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.body,
                )
            }

            // Stacked mode puts the positive action on top, and each button spans the full width.
            // The maxLines of 2 lets long labels wrap instead of being cut off after one line.
            if (stackButtons) {
                PrimaryButton(
                    text = positive,
                    modifier = Modifier.fillMaxWidth(),
                    maxLines = 2,
                    onClick = onPositive,
                )
                SecondaryButton(
                    text = negative,
                    modifier = Modifier.fillMaxWidth(),
                    maxLines = 2,
                    onClick = onNegative,
                )
            } else {
                // Both buttons take weight 1f, so they share the width equally after the 16dp gap.
                // For example, 280dp of width gives each button 132dp. The negative button sits on
                // the left here, the reverse of the stacked order.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    SecondaryButton(
                        text = negative,
                        modifier = Modifier.weight(1f),
                        maxLines = 2,
                        onClick = onNegative,
                    )
                    PrimaryButton(
                        text = positive,
                        modifier = Modifier.weight(1f),
                        maxLines = 2,
                        onClick = onPositive,
                    )
                }
            }
        }
    }
}
