/*
 * Builds its layout in code as one vertical column and wires four presenters, attaching each with
 * this activity as its view. The attach flag is true only on a fresh start. The station-detail
 * presenter drives the inflated station panel through the view methods, which show, hide or
 * relabel views found by id. Navigation goes through an injected function that takes a context and
 * a route builder. A LifecycleViewStates observer on the activity's lifecycle supplies the
 * lifecycle states the views expose.
 */
package app.main

import android.content.Context
import android.os.Bundle
import navigation.Route
import app.routes.signInChooserRoute
import stationdetail.StationDetailPresenter
import stations.Station
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import app.ui.bookingtoolbar.BookingToolbarFragment
import app.ui.countdown.ReservationCountDownFragment
import common.noOp
import app.ui.lanletix.lanleTixScreen
import app.di3.getDi
import kotlinx.coroutines.flow.SharedFlow
import main.presentation.PlanYourTripComposerPresenter
import main.presentation.PoiComposerPresenter
import main.presentation.PollingPresenter
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.compose.withDI
import org.kodein.di.instance
import ui.LifecycleView
import ui.LifecycleViewStates

/**
 * The launcher: serves the main route and holds the main screen, which the booking polling, POI
 * and plan-your-trip presenters drive, under the map's warning banner.
 */
class MainActivity : AppCompatActivity(), DIAware,
    PoiComposerPresenter.PoiView, PlanYourTripComposerPresenter.PlanYourTripView, StationDetailPresenter.StationDetailView {

    /**
     * Lazy, so the container is fetched only when it is first needed, at the first read of an
     * injected property.
     */
    override val di: DI by lazy { getDi() }

    private val pollingPresenter: PollingPresenter by instance()
    private val poiComposerPresenter: PoiComposerPresenter by instance()
    private val planYourTripComposerPresenter: PlanYourTripComposerPresenter by instance()
    private val stationDetailPresenter: StationDetailPresenter by instance()
    /**
     * Injected navigation that takes a context and a function building a Route from a String.
     */
    private val navigate: (Context?, (String) -> Route) -> Unit by instance()

    private val viewStates = LifecycleViewStates()
    override val lifecycleStates: SharedFlow<LifecycleView.State> get() = viewStates.lifecycleStates
    override val onDestroyViewListeners: MutableCollection<() -> Unit> get() = viewStates.onDestroyViewListeners

    private lateinit var screenTitle: TextView
    private lateinit var poiContent: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        screenTitle = TextView(this).apply { setText(R.string.main_title) }
        // Hidden until the POI presenter calls showPoi; nothing in this class hides it again.
        poiContent = TextView(this).apply {
            setText(R.string.main_poi_title)
            visibility = View.GONE
        }
        // The map's warning banner sits above the main screen's content.
        val banner = ComposeView(this).apply { setContent { withDI(di) { lanleTixScreen() } } }
        // The reservation panel shows itself while a reserved vehicle waits to be picked up, the
        // booking toolbar while a booking runs.
        val reservation = FrameLayout(this).apply { id = R.id.reservation_container }
        val bookingToolbar = FrameLayout(this).apply { id = R.id.booking_toolbar_container }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(banner)
            addView(screenTitle)
            addView(poiContent)
            addView(reservation)
            addView(bookingToolbar)
            // The station a tap on the map selected.
            addView(layoutInflater.inflate(R.layout.station_detail, this, false))
        })
        // Clicks go straight to the station presenter, which answers through the view methods
        // below.
        requireViewById<View>(R.id.station_proceed).setOnClickListener { stationDetailPresenter.onProceedPressed() }
        requireViewById<View>(R.id.station_close).setOnClickListener { stationDetailPresenter.onClose() }
        // Fragments are added only on a fresh start; after recreation the fragment manager
        // restores them into the same container ids, so the containers need fixed ids.
        if (savedInstanceState == null) {
            // The panel's way back leads to this map screen, where the user already is.
            supportFragmentManager.beginTransaction()
                .add(R.id.reservation_container, ReservationCountDownFragment.create(::noOp))
                .add(R.id.booking_toolbar_container, BookingToolbarFragment.create(::noOp))
                .commitNow()
        }
        // Added before the presenters attach, so the observer already receives lifecycle events
        // when they start listening.
        lifecycle.addObserver(viewStates)

        // True only on a fresh start and false after recreation, for example after a rotation.
        val firstTime = savedInstanceState == null
        pollingPresenter.attachView(this, firstTime)
        poiComposerPresenter.attachView(this, firstTime)
        planYourTripComposerPresenter.attachView(this, firstTime)
        stationDetailPresenter.attachView(this, firstTime)
    }

    override fun showPoi() {
        poiContent.visibility = View.VISIBLE
    }

    override fun showMainScreen() = screenTitle.setText(R.string.main_title)

    override fun showPlannerScreen() = screenTitle.setText(R.string.main_planner_title)

    /**
     * A null resource id hides the message, and any other id sets its text and shows it;
     * showStation passes null, so a message left from an earlier station disappears.
     */
    private fun stationMessage(text: Int?) = requireViewById<TextView>(R.id.station_message).run {
        text?.let(::setText)
        visibility = if (text == null) View.GONE else View.VISIBLE
    }

    override fun showStation(station: Station) {
        requireViewById<TextView>(R.id.station_name).text = station.name
        requireViewById<TextView>(R.id.station_address).text = station.address
        stationMessage(null)
        // The panel is shown only after its name and address are filled and its message is
        // cleared.
        requireViewById<View>(R.id.station_panel).visibility = View.VISIBLE
    }

    override fun dismissContent() {
        requireViewById<View>(R.id.station_panel).visibility = View.GONE
    }

    /**
     * Asks the station panel to lay itself out again.
     */
    override fun refreshLayout() = requireViewById<View>(R.id.station_panel).requestLayout()

    override fun showScheduledTiming() = requireViewById<TextView>(R.id.station_timing).setText(R.string.station_timing_scheduled)

    override fun showAdHocTiming() = requireViewById<TextView>(R.id.station_timing).setText(R.string.station_timing_ad_hoc)

    override fun setProceedButtonEnabled(enabled: Boolean) {
        requireViewById<View>(R.id.station_proceed).isEnabled = enabled
    }

    override fun showProceedAsReserve() = requireViewById<TextView>(R.id.station_proceed).setText(R.string.station_reserve)

    /**
     * The not-available, sign-in and error messages all share the same message view, so each
     * replaces the last.
     */
    override fun showNotAvailable() = stationMessage(R.string.station_not_available)

    override fun showLoginPrompt() = stationMessage(R.string.station_sign_in)

    /**
     * Navigates with signInChooserRoute as the route builder.
     */
    override fun showLoginScreen() = navigate(this, signInChooserRoute)

    override fun showError() = stationMessage(R.string.error_dialog_message)

    /**
     * Takes the same navigation path as the login screen, using the presenter's builder.
     */
    override fun showDialogContent(content: (String) -> Route) = navigate(this, content)

    /**
     * The presenter's loading calls share the station spinner with the loading-indicator pair
     * below.
     */
    override fun showLoading() = showLoadingIndicator()

    override fun hideLoading() = hideLoadingIndicator()

    override fun showLoadingIndicator() {
        requireViewById<View>(R.id.station_loading).visibility = View.VISIBLE
    }

    override fun hideLoadingIndicator() {
        requireViewById<View>(R.id.station_loading).visibility = View.GONE
    }
}
