/*
 * Draws a one-line, centered caption label inside a rounded box with a border and a fill; the
 * caller supplies the text and its three colors.
 */
package subscriptions.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import theme.AppTheme

@Composable
internal fun StatusTag(
    text: String,
    color: Color,
    borderColor: Color,
    backgroundColor: Color,
    modifier: Modifier = Modifier,
) {
    val borderWidth = 1.dp

    val shape = RoundedCornerShape(8.dp)

    val padding = 8.dp

    // Modifier order matters here: the caller's modifier comes first so it sizes and places the
    // whole tag, the border and fill share one 8dp-corner shape, and padding comes last so it sits
    // inside both; text longer than one line ends in an ellipsis.
    Text(
        text = text,
        modifier = modifier
            .border(borderWidth, borderColor, shape)
            .background(backgroundColor, shape)
            .padding(padding),
        color = color,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = AppTheme.typography.caption,
    )
}
