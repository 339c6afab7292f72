/*
 * Shows a title, a message and one button in a full-size padded column inside MaterialTheme. The
 * button starts the view model's store intent from the composition's context.
 */
package appupdate

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.main.R

/**
 * Full screen: the only way on is to update the app.
 */
@Composable
fun MandatoryAppUpdateScreen(viewModel: AppUpdateViewModel) {
    // Read during composition; the click lambda captures this context and uses it to start the
    // activity.
    val context = LocalContext.current
    MaterialTheme {
        Column(
            modifier = Modifier.fillMaxSize().padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(stringResource(R.string.mandatory_update_title), style = MaterialTheme.typography.headlineSmall)
            Text(stringResource(R.string.mandatory_update_message))
            Button(onClick = { context.startActivity(viewModel.updateIntent()) }) {
                Text(stringResource(R.string.mandatory_update_action))
            }
        }
    }
}
