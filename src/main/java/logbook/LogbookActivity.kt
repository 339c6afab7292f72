/*
 * Hosts a Compose trip-details form in an activity and turns the view model's effects into
 * navigation. The screen collects the view model's state and effects, sends each text edit,
 * checkbox change and button tap as an event, and recomputes whether submitting is allowed
 * whenever status, date or time changes. onEffect reads the vehicle group id from the launching
 * intent's data URI and passes it into the booking or estimates route.
 */
package logbook

import android.content.Context
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.di3.getDi
import app.main.R
import app.routes.BookingEstimatesRoutes
import app.routes.vehicleBookingRoute
import buttons.PrimaryButton
import buttons.SecondaryButton
import logbook.viewmodel.LogbookViewModel
import model.LogbookEffect
import model.LogbookEvent
import navigation.Route
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.viewmodel.viewModel
import org.kodein.di.instance
import theme.AppTheme

/**
 * Serves the logbook route: the trip-details form. A confirmed form books the vehicle group the
 * route names (at once, or for the scheduled window) or, with booking estimates on, prices it.
 */
class LogbookActivity : AppCompatActivity(), DIAware {

    /**
     * The DI container is fetched on first use; the view model and navigate delegates below
     * resolve through it when first read.
     */
    override val di: DI by lazy { getDi() }

    private val viewModel: LogbookViewModel by viewModel()
    /**
     * Navigation comes from the container as a function of a context and a function that builds a
     * Route from a String.
     */
    private val navigate: (Context?, (String) -> Route) -> Unit by instance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val composeView = ComposeView(this)
        // The composition is disposed when the view tree's lifecycle is destroyed, not when the
        // view is detached.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent { LogbookScreen(viewModel, ::onEffect) }
        setContentView(composeView)
    }

    private fun onEffect(effect: LogbookEffect) {
        // A missing data URI or query parameter gives an empty group id instead of null, and the
        // id is read again for each effect.
        val vehicleGroupId = intent.data?.getQueryParameter("vehicleGroupId").orEmpty()
        when (effect) {
            LogbookEffect.CloseView -> finish()
            LogbookEffect.ConfirmDetails -> Unit
            // A failed booking shows a long toast and keeps the form open.
            LogbookEffect.BookingFailed -> Toast.makeText(this, R.string.error_dialog_message, Toast.LENGTH_LONG).show()
            is LogbookEffect.Confirmation -> navigate(this, vehicleBookingRoute(
                effect.stationId, vehicleGroupId, effect.stationType, 0L, 0L, false, effect.destination, effect.reason, effect.isVisitedPartner,
            ))
            is LogbookEffect.BookingDetails -> navigate(this, vehicleBookingRoute(
                effect.stationId, vehicleGroupId, effect.stationType, effect.reservationStart, effect.reservationEnd, false,
                effect.destination, effect.reason, effect.isVisitedPartner,
            ))
            is LogbookEffect.ConfirmEvent -> navigate(this, BookingEstimatesRoutes.bookingEstimatesFullRouteFactory(
                vehicleGroupId, intent.data?.getQueryParameter("vehicleModel").orEmpty(), effect.destination, effect.reason, effect.isVisitedPartner,
            ))
        }
    }
}

/** The form is complete, and so can be sent, once status, date and time are filled in. */
@Composable
private fun LogbookScreen(viewModel: LogbookViewModel, onEffect: (LogbookEffect) -> Unit) = AppTheme {
    val state by viewModel.getState().collectAsState()
    // Keyed on the view model, so collection starts once and restarts only for a different view
    // model; every emitted effect goes to onEffect.
    LaunchedEffect(viewModel) { viewModel.getEvents().collect(onEffect) }
    // Reruns whenever one of the three texts changes; e.g. status and date filled with time blank
    // sends false, and the flag checkbox plays no part.
    LaunchedEffect(state.statusText, state.dateText, state.timeText) {
        viewModel.handleEvent(LogbookEvent.SubmitEnabledChanged(listOf(state.statusText, state.dateText, state.timeText).all(String::isNotBlank)))
    }
    Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(stringResource(R.string.logbook_title), style = AppTheme.typography.title)
        OutlinedTextField(state.statusText, { viewModel.handleEvent(LogbookEvent.StatusTextChanged(it)) }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.logbook_status)) })
        OutlinedTextField(state.dateText, { viewModel.handleEvent(LogbookEvent.DateChanged(it)) }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.logbook_date)) })
        OutlinedTextField(state.timeText, { viewModel.handleEvent(LogbookEvent.TimeChanged(it)) }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.logbook_time)) })
        Row(verticalAlignment = Alignment.CenterVertically) {
            Checkbox(state.flagged, { viewModel.handleEvent(LogbookEvent.FlaggedChanged(it)) })
            Text(stringResource(R.string.logbook_flag))
        }
        // The button is also disabled while loading, so a second tap cannot send ConfirmClicked
        // while a request runs.
        PrimaryButton(stringResource(R.string.logbook_confirm), Modifier.fillMaxWidth(), enabled = state.submitEnabled && !state.isLoading) {
            viewModel.handleEvent(LogbookEvent.ConfirmClicked)
        }
        SecondaryButton(stringResource(R.string.webview_close), Modifier.fillMaxWidth()) { viewModel.handleEvent(LogbookEvent.CloseClicked) }
    }
}
