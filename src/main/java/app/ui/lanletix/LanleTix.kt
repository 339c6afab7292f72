/*
 * Renders a themed, full-width banner padded by 16dp. The message and optional subtitle come from
 * string resources, and the optional action is passed on as the dismiss handler.
 */
package app.ui.lanletix

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import banner.BannerType
import banner.Banner
import theme.AppTheme

@Composable
public fun LanleTix(
    bannerType: BannerType,
    textRes: Int,
    subtitleRes: Int? = null,
    action: (() -> Unit)? = null,
) {
    // With no subtitleRes or action, subtitle and onDismiss are null.
    AppTheme(
        content = {
            Banner(
                bannerType = bannerType,
                message = stringResource(textRes),
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                subtitle = subtitleRes?.let { stringResource(it) },
                onDismiss = action
            )
        },
    )
}
