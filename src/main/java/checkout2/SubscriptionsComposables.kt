/*
 * Provides the composable content for the checkout subscriptions list, with the navigator and
 * CheckoutSubscriptionsViewModel supplied by Kodein. The content reads the view model's UI state
 * in a lifecycle-aware way and sends OpenSubscriptionEvent values back to it. Each resume sends
 * Dismiss. The view model's navigation events become routes: the default action opens the
 * subscriptions route, and a details action opens a detail route built from its subscription id.
 */
package checkout2

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.checkout.OpenSubscriptionEvent
import app.checkout.SubscriptionDetailsAction
import navigation.Route as Destination
import org.kodein.di.compose.rememberInstance
import app.routes.SubscriptionDetailRoutes.subscriptionDetailRoute
import app.routes.SubscriptionsRoutes.subscriptionsRoute
import seat.code.emobility.core.view.compose.component.lifecycle.ComposableLifecycle
import checkout.ui.viewmodel.CheckoutSubscriptionsViewModel

object SubscriptionsComposables {
    val subscriptionsLambda: @Composable () -> Unit = {
        val navigator: (Context, (String) -> Destination) -> Unit by rememberInstance()
        val viewModel: CheckoutSubscriptionsViewModel by rememberInstance()

        val context = LocalContext.current
        val onEvent: (OpenSubscriptionEvent) -> Unit = { event -> viewModel.handleEvent(event) }
        val onNavigate: ((String) -> Destination) -> Unit =
            { navigationCommand -> navigator(context, navigationCommand) }

        ComposableLifecycle { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                // Sent each time an ON_RESUME event reaches this callback, so the view model sees
                // a Dismiss on every return to the foreground.
                onEvent(OpenSubscriptionEvent.Dismiss)
            }
        }

        LaunchedEffect(viewModel.navigationEvents) {
            // Collection restarts only if the navigationEvents instance changes. Each action opens a route
            // with the context taken at composition.
            viewModel.navigationEvents.collect { action ->
                when (action) {
                    // A details action passes its subscriptionId to subscriptionDetailRoute, and
                    // the resulting route factory reaches the navigator the same way the default
                    // route does.
                    SubscriptionDetailsAction.Default -> onNavigate(
                      subscriptionsRoute
                    )

                    is SubscriptionDetailsAction.OpenSubscriptionDetails -> onNavigate(
                      subscriptionDetailRoute(action.subscriptionId)
                    )
                }
            }
        }
        CheckoutSubscriptionsContent(viewModel.uiState.collectAsStateWithLifecycle().value, onEvent)
    }
}
