/*
 * Draws a status banner whose colors and icon follow its BannerType. Banner picks a background
 * color and corner shape, then either wraps BannerContent in a clickable Card or draws
 * BannerContent straight onto a colored background. BannerContent lays out the icon beside the
 * message and an optional subtitle. Both paths add 16dp of padding around the content, and no
 * state is kept between calls.
 */
package banner

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import resources.R
import theme.AppTheme

/**
 * A composable representing a simple banner that displays an icon and a status message,
 * optionally followed by a subtitle.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun Banner(
    bannerType: BannerType,
    message: String,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    dismissible: Boolean = false,
    onDismiss: (() -> Unit)? = null
) {

    // This one color fills either the Card container or the plain background. The when covers a
    // sealed interface, so adding a new BannerType object stops compilation here until it gets a
    // branch.
    val borderColor = when (bannerType) {
        BannerType.Error -> AppTheme.statusColors.error
        BannerType.Warning -> AppTheme.statusColors.warning
        BannerType.Success -> AppTheme.statusColors.success
    }
    // The dismissible flag only picks the corner shape: the theme's small shape when true, square
    // corners otherwise.
    val border = if (dismissible) MaterialTheme.shapes.small else RoundedCornerShape(0.dp)

    // The Card path is chosen by onDismiss being non-null, not by dismissible; a click on it calls
    // onDismiss. A null callback draws a plain background instead.
    onDismiss?.let {
        // The caller's modifier goes on the Card, while the content gets its own fill-width and
        // padding. This keeps the padding inside the clickable area.
        Card(
            onClick = it,
            modifier = modifier,
            enabled = true,
            shape = border,
            colors = CardDefaults.cardColors(
                containerColor = borderColor,
                contentColor = AppTheme.colors.onSurface,
                disabledContainerColor = borderColor.copy(alpha = 0.38f),
                disabledContentColor = AppTheme.colors.onSurface.copy(alpha = 0.38f)
            ),
        ) {
            BannerContent(
                bannerType,
                message,
                subtitle = subtitle,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
            )
        }
    } ?: BannerContent(
        bannerType,
        message,
        subtitle = subtitle,
        modifier = modifier.then(
            Modifier
                .background(borderColor, border)
                .padding(16.dp)
        )
    )
}

/**
 * The caller supplies any background and padding through modifier. This Row only puts an 8dp gap
 * between the icon and the text column.
 */
@Composable
private fun BannerContent(
    bannerType: BannerType,
    message: String,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The content description is null, so accessibility services treat the icon as decorative.
        // The painter and the tint are each chosen by their own when on bannerType.
        Icon(
            when (bannerType) {
                BannerType.Error -> painterResource(R.drawable.ic_banner_error)
                BannerType.Warning -> painterResource(R.drawable.ic_banner_warning)
                BannerType.Success -> painterResource(R.drawable.ic_banner_success)
            },
            null,
            Modifier.size(24.dp),
            when (bannerType) {
                // The tint uses the separate icon colors, not the background colors Banner picks.
                BannerType.Error -> AppTheme.statusColors.errorIcon
                BannerType.Warning -> AppTheme.statusColors.warningIcon
                BannerType.Success -> AppTheme.statusColors.successIcon
            }
        )
        // Stacks the message above the subtitle; both fill the width and align to the start.
        Column {
            Text(
                text = message,
                modifier = Modifier.fillMaxWidth(),
                color = AppTheme.colors.text,
                textAlign = TextAlign.Start,
                style = AppTheme.typography.body
            )

            // Only a null subtitle is skipped; an empty string still draws an empty underlined
            // caption line.
            subtitle?.let {
                Text(
                    text = it,
                    modifier = Modifier.fillMaxWidth(),
                    color = AppTheme.colors.text,
                    textDecoration = TextDecoration.Underline,
                    textAlign = TextAlign.Start,
                    style = AppTheme.typography.caption
                )
            }
        }
    }
}
