/*
 * Holds two composable lambdas: one wires the subscriptions screen to its injected navigator and
 * view model, and the other draws the list header. The screen lambda sends user events to the view
 * model, plus a Reload on create. It turns the view model's Close and NavigateToBasket effects
 * into finishing the activity or navigating, and it renders the current state.
 */
package subscriptions.compose

import android.app.Activity
import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.routes.BasketRoutes
import app.subscriptions.model.NavigationEvent as SubscriptionsEffect
import app.subscriptions.model.SubscriptionsEvent
import navigation.Route as NavigationCommand
import org.kodein.di.compose.rememberInstance
import resources.R
import seat.code.emobility.core.view.compose.component.lifecycle.ComposableLifecycle
import theme.AppTheme
import app.subscriptions.viewmodel.SubscriptionsViewModel

// Composable lambdas used by the subscriptions screen.
internal object SubscriptionsScreenSingletons {
    private val lambda1: @Composable () -> Unit = {
        val navigator: (Context, (String) -> NavigationCommand) -> Unit by rememberInstance()
        val viewModel: SubscriptionsViewModel by rememberInstance()
        val android = LocalContext.current
        val drop = LocalContext.current as? Activity
        val finishAction: () -> Unit = { drop?.finish() }
        val viewEventDispatchAction: (SubscriptionsEvent) -> Unit = { event ->
            viewModel.handleEvent(event)
        }
        val navigationCommandHandler: ((String) -> NavigationCommand) -> Unit = { navigationCommand ->
            navigator(android, navigationCommand)
        }

        BackHandler { viewModel.handleEvent(SubscriptionsEvent.Close) }

        ComposableLifecycle { _, event ->
            if (event == Lifecycle.Event.ON_CREATE) {
                // Reload is sent only on ON_CREATE, so a return from the background does not
                // trigger it.
                viewEventDispatchAction(SubscriptionsEvent.Reload)
            }
        }

        // One-off effects emitted by the view model
        LaunchedEffect(viewModel.events) {
            // Collection is cancelled when this lambda leaves composition and restarts if the
            // events flow instance changes.
            viewModel.events.collect { effect ->
                if (effect == SubscriptionsEffect.Close) {
                    finishAction()
                } else if (effect is SubscriptionsEffect.NavigateToBasket) {
                    // The route builder for the subscription is handed to the navigator together
                    // with the current context.
                    navigationCommandHandler(BasketRoutes.subscriptionRoute(effect.subscriptionId))
                }
            }
        }

        SubscriptionsScreenContent(
            viewModel.state.collectAsStateWithLifecycle().value,
            viewEventDispatchAction,
        )
    }

    /**
     * The list header puts a 16dp gap below its full-width heading.
     */
    private val lambda2: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(R.string.subscriptions_list_header),
            modifier = Modifier.fillMaxWidth(),
            color = AppTheme.colors.text,
            textAlign = TextAlign.Start,
            style = AppTheme.typography.heading,
        )
        Spacer(Modifier.height(16.dp))
    }

    /**
     * Both getters return the same stored lambda instances on every call.
     */
    fun getLambda1(): @Composable () -> Unit = lambda1

    fun getLambda2(): @Composable LazyItemScope.() -> Unit = lambda2
}
