/*
 * Hosts the trip-onboarding flow in Compose. The activity gets TripOnboardingViewModel from Kodein
 * and passes it, together with finish, to TripOnboardingScreen. The screen collects the view
 * model's state and closed flows. It draws a spinner, an error with a close button, or the current
 * step, and it finishes the activity once closed turns true.
 */
package presentation

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.di3.getDi
import app.main.R
import buttons.PrimaryButton
import buttons.SecondaryButton
import jw.LoadingView
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.viewmodel.viewModel
import theme.AppTheme

/** Serves the trip-onboarding route that the onboarding requisites open. */
class TripOnboardingActivity : AppCompatActivity(), DIAware {

    /**
     * Lazy, so getDi runs only when the DI container is first used.
     */
    override val di: DI by lazy { getDi() }

    private val viewModel: TripOnboardingViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val composeView = ComposeView(this)
        // The composition is disposed when the view tree's lifecycle owner is destroyed.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent { TripOnboardingScreen(viewModel, ::finish) }
        setContentView(composeView)
    }
}

@Composable
fun TripOnboardingScreen(viewModel: TripOnboardingViewModel, onClose: () -> Unit) = AppTheme {
    val state by viewModel.state.collectAsState()
    val closed by viewModel.closed.collectAsState()
    // Keyed on closed, so it runs again whenever the flag changes and calls onClose once the flag
    // is true.
    LaunchedEffect(closed) { if (closed) onClose() }
    Column(Modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        when (val current = state) {
            TripOnboardingViewModel.State.Loading -> LoadingView()
            TripOnboardingViewModel.State.Error -> {
                Text(stringResource(R.string.error_dialog_title), style = AppTheme.typography.body)
                // Closes straight away; unlike skip, this does not mark the onboarding as done.
                PrimaryButton(stringResource(R.string.webview_close), Modifier.fillMaxWidth(), onClick = onClose)
            }
            is TripOnboardingViewModel.State.Steps -> {
                // For example, with 3 steps at index 2 the caption shows 3 of 3, the button reads
                // done and no skip button is drawn.
                val last = current.index == current.steps.lastIndex
                Text(stringResource(R.string.onboarding_step_count, current.index + 1, current.steps.size), style = AppTheme.typography.caption)
                Text(current.steps[current.index].text, style = AppTheme.typography.body)
                PrimaryButton(
                    stringResource(if (last) R.string.onboarding_done else R.string.onboarding_next),
                    Modifier.fillMaxWidth(),
                    onClick = viewModel::next
                )
                if (!last) SecondaryButton(stringResource(R.string.onboarding_skip), Modifier.fillMaxWidth(), onClick = viewModel::skip)
            }
        }
    }
}
