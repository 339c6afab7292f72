/*
 * Building blocks for error feedback: a centred full-screen error page whose texts, picture,
 * colour and actions all come from its caller, and a warning banner whose title and subtitle come
 * from string resources. Neither keeps state of its own.
 */
package feedback

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.main.R
import banner.Banner
import banner.BannerType
import buttons.PrimaryButton
import theme.AppTheme

/**
 * A full-screen error page: its picture on the given colour, the title, the message when
 * [bannerExpanded], and the primary button. A tap elsewhere on the page runs the secondary action.
 */
@Composable
fun SomethingWentWrong(
    title: String,
    message: String?,
    primaryLabel: String,
    primaryAction: () -> Unit,
    @DrawableRes backgroundResId: Int,
    backgroundColor: Color,
    bannerExpanded: Boolean,
    secondaryAction: () -> Unit,
) {
    // background and clickable come before padding, so the colour and the secondary-action tap
    // area cover the whole screen, border included.
    Column(
        modifier = Modifier.fillMaxSize().background(backgroundColor).clickable(onClick = secondaryAction).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Decorative, with no content description, so accessibility services skip it.
        Image(painterResource(backgroundResId), contentDescription = null, modifier = Modifier.size(96.dp))
        Text(text = title, style = AppTheme.typography.title, textAlign = TextAlign.Center)
        // Shown only when bannerExpanded is true and message is non-null.
        if (bannerExpanded) message?.let { Text(text = it, style = AppTheme.typography.body, textAlign = TextAlign.Center) }
        // The button's own click handling consumes the tap, so pressing it runs only
        // primaryAction, not secondaryAction.
        PrimaryButton(text = primaryLabel, modifier = Modifier.fillMaxWidth(), onClick = primaryAction)
    }
}

/** The banner that tells the user their session expired and they must sign in again. */
@Composable
fun banner() {
    // Its texts come from resources, so the banner takes no parameters.
    Banner(
        bannerType = BannerType.Warning,
        message = stringResource(R.string.pending_payment_session_expired_title),
        modifier = Modifier.fillMaxWidth(),
        subtitle = stringResource(R.string.pending_payment_session_expired_subtitle),
    )
}
