/*
 * Drives a station detail screen from two shared states, the main state and the station state,
 * which this presenter reads and writes through use cases rather than holding itself. Once the
 * view reports ready, it sets up the proceed button and starts two collectors. The first turns
 * each Ready main state into a station lookup stored as Selected. The second renders the station
 * only while both states agree and dismisses the content otherwise. Pressing proceed branches on
 * the selected user service: scheduled services run a chain of Either steps ending in a dialog
 * route or a view error, and other services move the station state to vehicle selection.
 */
package stationdetail

import app.config.AppConfig
import errors.ErrorHandler
import app.analytics.event.AnalyticsEvent
import arrow.core.Either.Left
import arrow.core.Either.Right
import arrow.core.flatMap
import arrow.core.left
import arrow.core.right
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import logging.Logger
import app.state.MainState
import app.state.MainState.Ready
import navigation.Route as Screen
import presentation.LifecyclePresenter
import app.routes.RouteKey
import app.routes.BookingPreferencesRoutes
import app.routes.CatalogRoutes
import app.routes.createBookingScreen
import app.routes.LogbookRoutes
import app.routes.navigationRequest
import app.routes.signInChooserRoute
import app.routes.stationAgendaRequest
import signin.SignInError
import stations.BookingError
import stations.BookingSelection
import stations.Station
import stations.StationState
import stations.VehicleBooking
import stationusecase.CheckAvailabilityUseCase
import stationusecase.SetStationStateUseCase
import stationusecase.StationStateFlowUseCase
import stationusecase.VehicleStationByIdUseCase
import app.analytics.AnalyticsSink as Tracker
import view.BaseView
import app.usecase.GetCurrentBookingUseCase
import app.usecase.GetMainStateUseCase
import app.usecase.MainStateFlowUseCase
import app.usecase.MainStateStoreUseCase
import user.ImLoggedInUseCase
import userservice.SelectedUserServiceStreamUseCase
import userservice.isScheduled

/**
 * The estimates flag defaults to the app feature config and decides both the proceed button's form
 * and where a successful scheduled proceed leads.
 */
class StationDetailPresenter(
  private val getMainStateStreamUseCase:MainStateFlowUseCase,
  private val getMainStateUseCase:GetMainStateUseCase,
  private val setMainStateUseCase:MainStateStoreUseCase,
  private val setStationStateUseCase:SetStationStateUseCase,
  private val getVehicleStationByIdUseCase:VehicleStationByIdUseCase,
  private val getStationStateFlowUseCase:StationStateFlowUseCase,
  private val selectedUserServiceStreamUseCase:SelectedUserServiceStreamUseCase,
  private val checkAvailabilityUseCase:CheckAvailabilityUseCase,
  private val getBookingDatesUseCase:GetCurrentBookingUseCase,
  private val imLoggedInUseCase:ImLoggedInUseCase,
  private val tracker:Tracker,
  private val isBookingEstimatesEnabled:Boolean=AppConfig.features().isBookingEstimatesEnabled
):LifecyclePresenter<StationDetailPresenter.StationDetailView>() {

  /**
   * Every call the presenter makes goes through the nullable view, so calls made while no view is
   * attached are skipped.
   */
  interface StationDetailView:BaseView {

    fun showNotAvailable()

    fun setProceedButtonEnabled(enabled:Boolean)

    fun showLoginPrompt()

    fun showScheduledTiming()

    /**
     * Receives a route factory from String to a screen, not a built screen.
     */
    fun showDialogContent(content:(String)->Screen)

    fun showLoading()

    fun hideLoading()

    fun showError()

    fun refreshLayout()

    fun dismissContent()

    fun showStation(station:Station)

    fun hideLoadingIndicator()

    fun showProceedAsReserve()

    fun showLoginScreen()

    fun showLoadingIndicator()

    fun showAdHocTiming()
  }

  /**
   * Nothing happens on false; each true call starts the button setup and both subscriptions.
   */
  override fun onViewReady(isReady:Boolean) {
    if(isReady) {
      renderProceedButtonText()
      subscribeToMainState()
      subscribeToMainStateWithStationState()
    }
  }

  private suspend fun checkAvailability(
    bookingSelection:BookingSelection)=withBackground {
    checkAvailabilityUseCase.execute(bookingSelection)
  }

  /**
   * No dates chosen is a Left like a failed read.
   */
  private suspend fun getBookingDates()=withBackground {
    // Right(null) becomes Left(Unit), Right(dates) stays Right, and an existing Left passes
    // through unchanged.
    getBookingDatesUseCase.getCurrentBooking().flatMap { it?.right() ?: Unit.left() }
  }

  private suspend fun getMainState() = withBackground {
    getMainStateUseCase.getMainState()
  }

  private suspend fun getStationState()=withBackground {
    // Reads the flow's current value once, as a snapshot, without subscribing.
    getStationStateFlowUseCase.getStationStateFlow().value
  }

  private suspend fun getVehicleStation(vehicleId:String)=withBackground {
    getVehicleStationByIdUseCase.execute(vehicleId)
  }

  private suspend fun imLoggedIn()=withBackground {
    imLoggedInUseCase.execute()
  }

  private suspend fun isScheduledTimingType()=withBackground {
    selectedUserServiceStreamUseCase.execute().value.isScheduled()
  }

  private suspend fun isTripDetailsRequired()=withBackground {
    // A missing selected service counts as false, just as one without a start step does.
    selectedUserServiceStreamUseCase.execute().value?.hasStartStep()==true
  }

  /**
   * The timing label is chosen before the station is shown, and the layout is refreshed only after
   * both.
   */
  private fun renderStation(station:Station)=perform {

    val isScheduledTiming=isScheduledTimingType()

    if(isScheduledTiming) {
      view?.showScheduledTiming()
    } else {
      view?.showAdHocTiming()
    }

    view?.showStation(station)
    view?.refreshLayout()
  }

  /**
   * With estimates on, the reserve form is shown and the enabled state is left untouched;
   * otherwise only a scheduled service enables the button.
   */
  private fun renderProceedButtonText()=perform {
    if(isBookingEstimatesEnabled) {

      view?.showProceedAsReserve()

    } else {
      // the timing type is only looked up while a view is attached
      view?.setProceedButtonEnabled(isScheduledTimingType())
    }
  }

  private fun hide()=perform {
    view?.dismissContent()
  }

  fun onProceedPressed()=perform {

    val isScheduledTiming=isScheduledTimingType()

    // Scheduled services go through the login and availability chain; every other service goes
    // straight to vehicle selection.
    if(isScheduledTiming) {

      handleScheduledTimingType()

    } else if(!isScheduledTiming) {

      showVehicleSelection()
    }
  }

  private fun showVehicleSelection()=launchBackground {
    val currentStation=getStationState()
    // Only a Selected state can advance, and it keeps the same station; Idle or any other state
    // goes to the error handler instead.
    if(currentStation is StationState.Selected) {
      setStationStateUseCase.execute(StationState.VehicleSelection(currentStation.station))
    } else {
      ErrorHandler.handle(this@StationDetailPresenter)
    }
  }

  fun onClose()=perform {
    withBackground {
      // Resetting both states also drives the collectors: the combined one hides the content once
      // main state leaves Ready.
      setStationStateUseCase.execute(StationState.Idle)
      setMainStateUseCase.storeMainState(MainState.Idle)
    }
  }

  fun onViewAvailability()=perform {
    val mainStateResult=getMainState()
    // A Left is logged, but a Right holding a non-Ready state does nothing at all.
    if(mainStateResult is Right) {
      val mainState=mainStateResult.value
      if(mainState is Ready) {

        val stationId=mainState.stationId
        view?.showDialogContent(stationAgendaRequest(stationId))
      }
    } else {
      Logger.warn("Error getting Main State")
    }
  }

  private fun showBooking(booking:VehicleBooking) {
    view?.showDialogContent(createBookingScreen(booking.stationId,booking.vehicleType,booking.start,booking.end))
  }

  private fun reserveVehicle()=perform {

    // The event is tracked before any step can fail, so it is sent even when no booking is built.
    tracker.track(AnalyticsEvent(name="Station selected",type="Reserve Vehicle"))

    val mainStateResult=getMainState()
    val bookingResult=when(mainStateResult) {
      is Right -> {
        val mainState=mainStateResult.value
        if(mainState is Ready) {
          // Start and end are placeholders of 0 that the booking dates replace. For example, dates
          // 1000 to 5000 give a booking from 1000 to 5000 for the Ready station.
          VehicleBooking(
            mainState.stationId,mainState.vehicleType,0L,0L).right()
        } else {
          Unit.left()
        }
      }
      is Left -> mainStateResult
    }

    // A non-Ready main state, a failed read or missing dates all skip to the error log.
    val datedBookingResult=when(bookingResult) {
      is Right -> {
        val vehicleBooking=bookingResult.value
        when(val bookingDates=getBookingDates()) {
          is Right -> Right(vehicleBooking
            .copy(start=bookingDates.value.startDateMillis,end=bookingDates.value.endDateMillis))
          is Left -> bookingDates
        }
      }
      is Left -> bookingResult
    }

    if(datedBookingResult is Right) {
      showBooking(datedBookingResult.value)
    } else {
      Logger.error("Error creating station booking")
    }
  }

  /**
   * Each step runs only if the previous one gave Right, in this order: login, main state, booking
   * dates, availability. The first Left is carried unchanged to the end. There is no early return,
   * so hideLoading is reached on every path.
   */
  private fun handleScheduledTimingType()=perform {

    view?.showLoading()

    val loggedInResult=imLoggedIn()

    val mainStateResult=when(loggedInResult) {
      is Right -> getMainState()
      is Left -> loggedInResult
    }

    val selectionResult=when(mainStateResult) {
      is Right -> {
        val state=mainStateResult.value
        if(state is Ready) {
          BookingSelection(
          stationId=state.stationId,
          vehicleType=state.vehicleType).right()
        } else {
          Unit.left()
        }
      }
      is Left -> mainStateResult
    }

    val datedSelectionResult=when(selectionResult) {
      is Right -> {
        val bookingSelection=selectionResult.value
        when(val range=getBookingDates()) {
          is Right -> Right(bookingSelection.copy(start=range.value.startDateMillis,end=range.value.endDateMillis))
          is Left -> range
        }
      }
      is Left -> selectionResult
    }

    val bookingResult=when(datedSelectionResult) {
      is Right -> {
        val bookingSelection=datedSelectionResult.value
        when(val availability=checkAvailability(bookingSelection)) {
          is Right -> Right(bookingSelection to availability.value)
          is Left -> availability
        }
      }
      is Left -> datedSelectionResult
    }

    // Lefts are matched by equality against known error values. A Unit Left from a non-Ready state
    // or missing dates, like any unknown error, falls through to showError.
    if(bookingResult is Left) {
      val errorType=bookingResult.value
      when(errorType) {
        BookingError.NotAvailable -> {

          view?.showNotAvailable()

        }
        BookingError.LoginPrompt -> {

          view?.showLoginPrompt()

        }
        BookingError.LoginScreen->{
          view?.showLoginScreen()
        }
        SignInError.NotSignedIn -> {
          view?.showDialogContent(signInChooserRoute)
        }
        else -> {

          view?.showError()
        }
      }

    } else if(bookingResult is Right) {

      val(bookingSelection,isAvailable)=bookingResult.value
      val stationId=bookingSelection.stationId
      // The estimates flag takes precedence over availability and always opens the catalog.
      // Otherwise, if the station is available, booking preferences open. If it is unavailable and
      // the service has a start step, the logbook opens. Only an unavailable station whose service
      // has no start step reaches a direct reservation.
      if(isBookingEstimatesEnabled) {

        view?.showDialogContent(CatalogRoutes.factory(stationId))

      } else if(isAvailable) {
        view?.showDialogContent(BookingPreferencesRoutes.factory(stationId,bookingSelection.vehicleType))
      } else {
        if(isTripDetailsRequired()) {
          view?.showDialogContent(LogbookRoutes.logbookRoute)
        } else {
          reserveVehicle()
        }
      }
    }

    view?.hideLoading()
  }

  /**
   * Navigation uses the Ready state's coordinates; a Left and a non-Ready state both go to the
   * error handler.
   */
  fun onNavigateTo()=perform {
    val currentStation=getMainState()
    if(currentStation is Right) {
      val state=currentStation.value
      if(state is Ready) {
        view?.showDialogContent(navigationRequest(state.latitude,state.longitude,RouteKey.SingletonRouteKey))
      } else {
        ErrorHandler.handle(this@StationDetailPresenter)
      }
    } else {
      ErrorHandler.handle(this@StationDetailPresenter)
    }
  }

  private fun showStationInfo(vehicleId:String)=launchBackground {
    // A failed lookup leaves the station state as it was, so an earlier Selected station stays in
    // place.
    val vehicleIdResult=getVehicleStation(vehicleId)
    if(vehicleIdResult is Right) {
      val station=vehicleIdResult.value
      setStationStateUseCase.execute(StationState.Selected(station))
    }
  }

  /**
   * Controls a separate indicator from showLoading and hideLoading, and is not gated on the view
   * being ready.
   */
  fun setLoadingVisible(setVisible:Boolean){
    if(setVisible){
      view?.showLoadingIndicator()
    } else if(!setVisible){
      view?.hideLoadingIndicator()
    }
  }

  private fun subscribeToMainState()=launchBackground {
    // Every Ready emission starts a new station lookup, and any other main state resets the
    // station state to Idle.
    getMainStateStreamUseCase.getMainStateFlow().collect {
      if(it is Ready) {
        showStationInfo(it.vehicleId)
      } else {
        setStationStateUseCase.execute(StationState.Idle)
      }
    }
  }

  private fun subscribeToMainStateWithStationState()=
    launchBackground {
    // Combine reruns the lambda whenever either flow emits, pairing the latest value of each. The
    // empty collect only keeps it running, because rendering and hiding happen as side effects
    // inside the lambda.
    getMainStateStreamUseCase.getMainStateFlow()
      .combine(getStationStateFlowUseCase.getStationStateFlow()) { mainState,stationState ->
        if((mainState is Ready) && (stationState is StationState.Selected)) {
          renderStation(stationState.station)
        } else {
          hide()
        }
      }
      .collect()
  }

  companion object
}
