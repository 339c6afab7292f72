/*
 * Shows the cost estimates for one vehicle group and lets the user pick one to continue to
 * booking. BookingEstimatesScreen gets a navigator and a BookingEstimatesViewModel from the
 * bookingEstimatesModule scope and sends a Start event when the lifecycle is created. It renders
 * the view model's state through BookingEstimatesContent and passes user actions back as events
 * through viewModel.send. One-off effects from the view model either finish the activity or open
 * the vehicle booking route with the screen's forwarded arguments.
 */
package booking.estimates.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.routes.vehicleBookingRoute
import buttons.PrimaryButton
import components.InfoDialog
import jw.LoadingView
import contract.BookingEstimatesEffect
import contract.BookingEstimatesEvent
import contract.ContentState
import di.bookingEstimatesModule
import dialogs.ErrorDialog
import navigation.Route as Destination
import org.kodein.di.compose.rememberInstance
import org.kodein.di.compose.withDI
import resources.R
import seat.code.emobility.core.view.compose.component.lifecycle.ComposableLifecycle as OnLifecycleEvent
import theme.AppTheme
import topbar.TopBar as AppTopBar
import topbar.NavigationIconType as TopBarNavigation
import model.MainStateVehicleType
import viewmodel.BookingEstimatesViewModel

/**
 * Lays out the estimate as a scrolling body above a fixed footer with a divider and the select
 * button. The button sends EstimateSelected with the screen's vehicleGroupId and this estimate's
 * id.
 */
@Composable
private fun BookingEstimates(
    paddingValues: PaddingValues,
    estimate: ContentState.Estimates,
    vehicleGroupId: String,
    onEvent: (BookingEstimatesEvent) -> Unit,
) {
    Column(
        modifier = Modifier
            .padding(paddingValues)
            .fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // weight(1f) gives this column only the height left after the spacer, divider and button
        // are measured, so long details scroll here while the button stays visible at the bottom.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState()),
        ) {
            Text(
                text = estimate.vehicleModel,
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.title,
            )
            EstimatesDetails(estimate, Modifier.padding(16.dp))
            Text(
                text = stringResource(R.string.booking_estimates_disclaimer),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                color = AppTheme.colors.textSecondary,
                textAlign = TextAlign.Center,
                lineHeight = 24.sp,
                style = AppTheme.typography.body,
            )
        }
        Spacer(Modifier.height(10.dp))
        Divider(
            modifier = Modifier.fillMaxWidth(),
            thickness = 1.dp,
            color = AppTheme.colors.divider,
        )
        // The label changes when the estimate carries a promotion code
        val buttonText = estimate.promotionCode?.let { stringResource(R.string.booking_estimates_button_alternative) }
            ?: stringResource(R.string.booking_estimates_button)
        PrimaryButton(
            buttonText,
            Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 16.dp),
            maxLines = 2,
        ) {
            // vehicleGroupId comes from the screen argument, not from the estimate, so the event
            // pairs the estimate id with the group the screen was opened for.
            onEvent(BookingEstimatesEvent.EstimateSelected(vehicleGroupId, estimate.id))
        }
    }
}

/**
 * Picks what the Scaffold body shows from the current ContentState; any state not matched by the
 * branches leaves the body empty. Only the estimates layout applies the Scaffold's padding, which
 * is why the unused-padding lint is suppressed.
 */
@OptIn(ExperimentalMaterial3Api::class)
@SuppressLint("UnusedMaterial3ScaffoldPaddingParameter")
@Composable
private fun BookingEstimatesContent(
    state: ContentState,
    vehicleGroupId: String,
    onBack: () -> Unit = {},
    onEvent: (BookingEstimatesEvent) -> Unit = {},
) {
    AppTheme {
        // The nestedScroll connection on the Scaffold passes scroll deltas from the inner
        // verticalScroll to this behavior, so the top bar collapses as the estimate scrolls up.
        val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())
        Scaffold(
            modifier = Modifier
                .fillMaxSize()
                .nestedScroll(scrollBehavior.nestedScrollConnection),
            topBar = {
                AppTopBar(
                    stringResource(R.string.booking_estimates_title),
                    TopBarNavigation.BACK,
                    scrollBehavior,
                    onBack,
                    Modifier.fillMaxWidth(),
                )
            },
        ) { paddingValues ->
            when (state) {
                ContentState.Loading -> LoadingView()
                // Both dialogs only report DialogDismissed; leaving the error or no-tariff state
                // is left to the view model.
                ContentState.GenericError -> GenericErrorDialog(onEvent)
                ContentState.NoTariff -> VehicleModelHasNoTariffDialog(onEvent)
                is ContentState.Estimates -> BookingEstimates(paddingValues, state, vehicleGroupId, onEvent)
                else -> {}
            }
        }
    }
}

/**
 * destination, reason and visitedPartner are not used on this screen; they are only forwarded to
 * the vehicle booking route.
 */
@Composable
fun BookingEstimatesScreen(
    vehicleGroupId: String,
    model: String,
    destination: String?,
    reason: String?,
    visitedPartner: String?,
) {
    // The withDI scope is what lets the rememberInstance calls below resolve from
    // bookingEstimatesModule.
    withDI(bookingEstimatesModule) {
        // The navigator takes a Context and the route-building function that vehicleBookingRoute
        // returns.
        val navigator: (Context, (String) -> Destination) -> Unit by rememberInstance()
        val viewModel: BookingEstimatesViewModel by rememberInstance()
        // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and
        // each new state recomposes the content below.
        val state = viewModel.state.collectAsStateWithLifecycle().value
        // The cast gives null when the composition's context is not an Activity; onClose and
        // finishAffinity then do nothing.
        val activity = LocalContext.current as? Activity
        val context = LocalContext.current
        val onClose: () -> Unit = { activity?.finish() }
        val onEvent: (BookingEstimatesEvent) -> Unit = { event -> viewModel.send(event) }
        // Opens the vehicle booking flow and closes every activity of the current task
        val onNavigateToBooking: (String, String, MainStateVehicleType, Long, Long, Boolean) -> Unit =
            { stationId, vehicleGroupId, stationType, reservationStart, reservationEnd, hasDeposit ->
                val booking = vehicleBookingRoute(
                    stationId,
                    vehicleGroupId,
                    stationType,
                    reservationStart,
                    reservationEnd,
                    hasDeposit,
                    destination,
                    reason,
                    visitedPartner,
                )
                navigator(context, booking)
                activity?.finishAffinity()
            }
        // Acts only on ON_CREATE, so the load request goes out when the lifecycle is created
        // rather than on every recomposition or resume.
        OnLifecycleEvent { _, event ->
            if (event == Lifecycle.Event.ON_CREATE) {
                viewModel.send(BookingEstimatesEvent.Start(vehicleGroupId, model))
            }
        }
        // Keyed on the effects flow, so collection restarts only if the view model hands out a
        // different flow instance. It stops when this composable leaves the composition.
        LaunchedEffect(viewModel.effects) {
            viewModel.effects.collect { effect ->
                when (effect) {
                    BookingEstimatesEffect.Close -> onClose()
                    is BookingEstimatesEffect.NavigateToBooking -> onNavigateToBooking(
                        effect.stationId,
                        effect.vehicleGroupId,
                        effect.stationType,
                        effect.reservationStart,
                        effect.reservationEnd,
                        effect.hasDeposit,
                    )
                }
            }
        }
        // System back goes through onClose and finishes the activity, the same path as the top bar
        // back icon, since onClose is also passed as onBack.
        BackHandler { onClose() }
        BookingEstimatesContent(state, vehicleGroupId, onClose, onEvent)
    }
}

/**
 * Passes the same handler to both callback parameters, so either way the dialog is left sends
 * DialogDismissed.
 */
@Composable
private fun GenericErrorDialog(onEvent: (BookingEstimatesEvent) -> Unit) {
    val onDismiss = { onEvent(BookingEstimatesEvent.DialogDismissed) }
    ErrorDialog(false, onDismiss, onDismiss)
}

/**
 * The title, message, button label and icon come from resources, and the same dismiss handler
 * fills both callback slots.
 */
@Composable
private fun VehicleModelHasNoTariffDialog(onEvent: (BookingEstimatesEvent) -> Unit) {
    val onDismiss = { onEvent(BookingEstimatesEvent.DialogDismissed) }
    InfoDialog(
        stringResource(R.string.no_tariff_dialog_title),
        stringResource(R.string.no_tariff_dialog_message),
        stringResource(R.string.accept),
        R.drawable.ic_no_tariff,
        AppTheme.extraColors.iconTint,
        false,
        onDismiss,
        onDismiss,
    )
}
