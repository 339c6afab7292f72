/*
 * Shows an estimate in a column whose children are spaced 8dp apart. The price comes first in the
 * primary heading style, then from and to joined by an en dash through their string forms, in the
 * secondary body style.
 */
package booking.estimates.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import contract.ContentState
import theme.AppTheme

/** The estimate's price and the booking window it covers. */
@Composable
fun EstimatesDetails(estimate: ContentState.Estimates, modifier: Modifier) =
    Column(modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(estimate.price, color = AppTheme.colors.textPrimary, style = AppTheme.typography.heading)
        Text("${estimate.from} – ${estimate.to}", color = AppTheme.colors.textSecondary, style = AppTheme.typography.body)
    }
