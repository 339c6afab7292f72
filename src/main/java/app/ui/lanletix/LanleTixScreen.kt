/*
 * Composes the banner screen from injected dependencies. Pause and resume drive initialization in
 * the view model, emitted navigation events are mapped to route factories, and ScreenContent draws
 * the collected state. User events go back to handleEvent, and the navigator receives each route
 * factory along with the current Context.
 */
package app.ui.lanletix

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import navigation.Route as NavigationCommand
import org.kodein.di.compose.rememberInstance
import app.routes.checkoutRoute
import app.routes.contactSupportRoute
import app.routes.pendingPaymentOrdersRoute
import app.routes.profileRoute
import app.routes.singleDocumentRoute as singleDocumentFactory
import screen.NavigationEvent
import bannerui.LanleTixAction as ScreenEvent
import seat.code.emobility.core.view.compose.component.lifecycle.ComposableLifecycle
import common.noOp as doNothing
import lanletix.viewmodel.LanleTixViewModel

/**
 * Map banner screen: resolves the navigator and the view model, forwards lifecycle events
 * to the view model and navigates on the view model's navigation events.
 */
internal val lanleTixScreen: @Composable () -> Unit = {
    val navigator: (Context, (String) -> NavigationCommand) -> Unit by rememberInstance()
    val viewModel: LanleTixViewModel by rememberInstance()
    val context = LocalContext.current
    val onEvent: (ScreenEvent) -> Unit = { event -> viewModel.handleEvent(event) }
    val onNavigate: ((String) -> NavigationCommand) -> Unit = { navigationCommand ->
        navigator(context, navigationCommand)
    }

    ComposableLifecycle { _, event ->
        when (event) {
            // Initialization is requested on every resume and cancelled on pause, so each return
            // to the foreground asks for it again.
            Lifecycle.Event.ON_RESUME -> onEvent(ScreenEvent.Initialize)
            Lifecycle.Event.ON_PAUSE -> onEvent(ScreenEvent.CancelInitialization)
            else -> doNothing()
        }
    }

    LaunchedEffect(viewModel.events) {
        // Collection runs while this composable stays in composition. Because the events instance
        // is the effect key, collection restarts if that instance changes.
        viewModel.events.collect { event ->
            when (event) {
                // Each branch hands onNavigate a factory from String to route rather than a built
                // route. Document gets its factory by passing the event's title and blocking flag
                // to singleDocumentFactory.
                NavigationEvent.Checkout -> onNavigate(checkoutRoute)
                NavigationEvent.ContactSupport -> onNavigate(contactSupportRoute)
                NavigationEvent.Profile -> onNavigate(profileRoute)
                NavigationEvent.PendingPaymentOrders -> onNavigate(pendingPaymentOrdersRoute)
                is NavigationEvent.Document -> onNavigate(singleDocumentFactory(event.documentTitle, event.isBlockingFlow))
            }
        }
    }

    ScreenContent(
        state = viewModel.state.collectAsStateWithLifecycle().value,
        onEvent = onEvent,
    )
}
