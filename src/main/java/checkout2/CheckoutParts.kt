package checkout2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import buttons.SecondaryButton
import resources.R
import theme.AppTheme

/** Asks for a failed section to load again. */
@Composable
fun RetryButton(modifier: Modifier, onClick: () -> Unit) =
    SecondaryButton(text = stringResource(R.string.e_retry), modifier = modifier, onClick = onClick)

/** Says that a section could not load, with a retry below. */
@Composable
fun ErrorContent(onRetry: () -> Unit, modifier: Modifier = Modifier) = Column(modifier) {
    Text(stringResource(R.string.error_dialog_title), style = AppTheme.typography.body, color = AppTheme.colors.onSurfaceVariant)
    RetryButton(Modifier.fillMaxWidth(), onRetry)
}

/** A short white label on a rounded patch of [color]. */
@Composable
fun SubscriptionBadge(text: String, color: Color, modifier: Modifier = Modifier) = Text(
    text = text,
    color = Color.White,
    style = AppTheme.typography.caption,
    modifier = modifier
        .background(color, RoundedCornerShape(4.dp))
        .padding(horizontal = 8.dp, vertical = 2.dp),
)
