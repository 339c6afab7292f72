/*
 * Provides the composable content for the credits balance screen, with the navigator and
 * CreditsBalanceViewModel supplied by Kodein. The screen renders the view model's UI state and
 * sends Navigation events back to it. Each resume sends Navigation.Close, and the view model's
 * navigation events are collected to open the credits route.
 */
package checkout2

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.checkout.Loading
import app.checkout.Navigation
import navigation.Route as Destination
import org.kodein.di.compose.rememberInstance
import app.routes.creditsRoute
import seat.code.emobility.core.view.compose.component.lifecycle.ComposableLifecycle
import checkout.ui.viewmodel.CreditsBalanceViewModel

object CreditsBalanceComposables {

    /**
     * The navigation lambda captures the context read during this composition, so the route is
     * opened with that context.
     */
    val creditsBalanceLambda: @Composable () -> Unit = {
        val navigator: (Context, (String) -> Destination) -> Unit by rememberInstance()
        val viewModel: CreditsBalanceViewModel by rememberInstance()

        val context = LocalContext.current
        val onEvent: (Navigation) -> Unit = { event -> viewModel.handleEvent(event) }
        val navigation = { navigator(context, creditsRoute) }

        ComposableLifecycle { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                // Runs each time an ON_RESUME event reaches this callback, not only the first
                // time.
                onEvent(Navigation.Close)
            }
        }

        LaunchedEffect(viewModel.navigationEvents) {
            // Collection restarts only if the navigationEvents instance changes. Loading.Default opens the
            // credits route, and any other action is ignored.
            viewModel.navigationEvents.collect { action ->
                if (action == Loading.Default) navigation()
            }
        }
        CreditsBalanceScreen(viewModel.uiState.collectAsStateWithLifecycle().value, onEvent)
    }
}
