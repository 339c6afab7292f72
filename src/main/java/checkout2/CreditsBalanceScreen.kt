/*
 * Draws the credits section from a CreditsState and reports taps through onEvent. It shows the
 * title, then a shimmer bar while loading, a retry after a failure, or the amount with an optional
 * expiry line. The top-up button below appears in every state.
 */
package checkout2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.checkout.CreditsState
import app.checkout.Navigation
import buttons.PrimaryButton
import effects.shimmerBrush
import resources.R
import theme.AppTheme

/** The credits section: the balance and what of it expires when, or a retry; top-up below. */
@Composable
internal fun CreditsBalanceScreen(state: CreditsState, onEvent: (Navigation) -> Unit) {
    Column(Modifier.fillMaxWidth().padding(bottom = 16.dp)) {
        Text(stringResource(R.string.credits_title), style = AppTheme.typography.titleMedium, color = AppTheme.colors.onBackground)
        Spacer(Modifier.height(8.dp))
        when (state) {
            // A 16 dp shimmer bar holds the place of the amount line.
            CreditsState.Loading -> Box(Modifier.fillMaxWidth().height(16.dp).background(shimmerBrush()))
            // Retry sends Close, which CreditsBalanceViewModel handles by loading the balance
            // again.
            CreditsState.Idle -> RetryButton(Modifier.fillMaxWidth()) { onEvent(Navigation.Close) }
            is CreditsState.Succeed -> {
                Text(stringResource(R.string.credits_amount, state.amount), style = AppTheme.typography.bodyMedium, color = AppTheme.colors.onSurface)
                state.expirationDetails?.let {
                    // The expiry line switches to the alert colour when the credits are about to
                    // expire.
                    Text(it, style = AppTheme.typography.caption, color = if (state.areCreditsAboutToExpire) AppTheme.colors.alert else AppTheme.colors.onSurfaceVariant)
                }
            }
        }
        // Top-up sends Back, which the view model turns into a navigation event. It stays
        // available while loading and after a failure.
        PrimaryButton(text = stringResource(R.string.credits_top_up), modifier = Modifier.fillMaxWidth().padding(top = 8.dp), onClick = { onEvent(Navigation.Back) })
    }
}
