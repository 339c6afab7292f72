/*
 * Hosts the checkout in a Compose view whose composition lasts until the activity's view tree is
 * destroyed. The Kodein container from getDi supplies the view models. CheckoutScreen collects the
 * checkout view model's state with the lifecycle and shows each section only while its visibility
 * flag in that state is on. The back arrow finishes the activity.
 */
package checkout2

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.checkout.SubscriptionsAction
import app.di3.getDi
import checkout.ui.viewmodel.CheckoutViewModel
import checkout.ui.viewmodel.CheckoutVouchersViewModel
import navigation.Route
import org.kodein.di.compose.rememberInstance
import org.kodein.di.compose.withDI
import resources.R
import seat.code.emobility.core.view.compose.component.lifecycle.ComposableLifecycle
import theme.AppTheme
import topbar.NavigationIconType
import topbar.TopBar

/** The checkout route's screen: the sections that the project's configuration turns on. */
class CheckoutActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ComposeView(this).apply {
            // Disposes the composition with the view tree's lifecycle rather than on detach, so
            // screen state lasts as long as the activity.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            // withDI puts the container into the composition so that the rememberInstance calls
            // below can resolve their bindings.
            setContent { withDI(getDi()) { CheckoutScreen(onBack = ::finish) } }
        })
    }
}

/** Reloads the configuration on each resume; of the sections, this build holds vouchers, credits and
 * subscriptions. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun CheckoutScreen(onBack: () -> Unit) {
    val viewModel: CheckoutViewModel by rememberInstance()
    // Collection pauses while the lifecycle is below started, and state changes made in that time
    // are picked up on return.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    ComposableLifecycle { _, event ->
        if (event == Lifecycle.Event.ON_RESUME) viewModel.handleEvent(SubscriptionsAction.Refresh)
    }
    // AppTheme wraps the Scaffold so that the top bar and every section read its colours and
    // typography.
    AppTheme {
        Scaffold(topBar = {
            TopBar(stringResource(R.string.checkout_title), NavigationIconType.BACK, TopAppBarDefaults.pinnedScrollBehavior(), onBack)
        }) { padding ->
            // Scrolling, so each section takes its content's height even where it asks for the whole
            // screen, and a long checkout scrolls.
            Column(Modifier.padding(padding).verticalScroll(rememberScrollState()).padding(16.dp)) {
                // The vouchers view model and the navigator are resolved only inside this branch,
                // so nothing asks for them while the section is hidden.
                if (state.areVouchersVisible) {
                    val vouchersViewModel: CheckoutVouchersViewModel by rememberInstance()
                    // Bound in the container as a function type, so this exact type has to match
                    // the binding for it to resolve.
                    val navigator: (Context, (String) -> Route) -> Unit by rememberInstance()
                    CheckoutVouchersScreen(vouchersViewModel, navigator)
                }
                // Credits and subscriptions come from composable lambdas defined elsewhere, so
                // this screen passes them no state.
                if (state.areCreditsVisible) CreditsBalanceComposables.creditsBalanceLambda()
                if (state.areSubscriptionsVisible) SubscriptionsComposables.subscriptionsLambda()
            }
        }
    }
}
