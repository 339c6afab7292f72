/*
 * Wraps the Material 3 filled and outlined buttons with one shared layout: an optional leading
 * icon, then text that is centred and cut with an ellipsis after maxLines lines. Both buttons pass
 * onClick, modifier and enabled straight to the Material button.
 */
package buttons

import androidx.annotation.DrawableRes
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.material3.LocalContentColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

/** The filled button of a screen's main action. */
@Composable
fun PrimaryButton(
    text: String,
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int? = null,
    enabled: Boolean = true,
    maxLines: Int = 1,
    onClick: () -> Unit,
) {
    Button(onClick = onClick, modifier = modifier, enabled = enabled) {
        // The icon has no content description, so accessibility services read only the text.
        icon?.let { Icon(painterResource(it), contentDescription = null) }
        Text(text = text, maxLines = maxLines, overflow = TextOverflow.Ellipsis, textAlign = TextAlign.Center)
    }
}

/** The outlined button of a secondary action. */
@Composable
fun SecondaryButton(
    text: String,
    modifier: Modifier = Modifier,
    textColor: Color = Color.Unspecified,
    @DrawableRes icon: Int? = null,
    enabled: Boolean = true,
    maxLines: Int = 1,
    onClick: () -> Unit,
) {
    OutlinedButton(onClick = onClick, modifier = modifier, enabled = enabled) {
        // An unspecified textColor makes the icon take the button's current content colour, so by
        // default the icon and text match; a given colour tints both.
        icon?.let { Icon(painterResource(it), contentDescription = null, tint = textColor.takeOrElse { LocalContentColor.current }) }
        // Color.Unspecified leaves the text in the button's own content colour.
        Text(text = text, color = textColor, maxLines = maxLines, overflow = TextOverflow.Ellipsis, textAlign = TextAlign.Center)
    }
}
