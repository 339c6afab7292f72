/*
 * Drives a booking reservation countdown screen from a stream of main states. On the first
 * view-ready call, it starts collecting the main-state flow in the background and shows or hides
 * the back-to-map button based on a feature flag. MainStateCollector routes each emitted state.
 * PreparationFinished and Ready restart the shared CountDownTimer with the state's millis and
 * update the view. Any other state stops the timer and either shows a dialog or defers to
 * handleOtherState. When the timer finishes while the state is still Ready, the view shows the
 * expiry and the app data is reset.
 */
package booking.reservationcountdown.presentation

import app.usecase.GetMainStateUseCase
import app.usecase.MainStateFlowUseCase
import app.usecase.ResetAppDataUseCase
import app.usecase.SetVisibleUseCase
import app.state.MainState
import model.MainStateVehicleType as VehicleType
import app.config.AppConfig
import arrow.core.Either
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger as AppLogger
import view.BaseView
import booking.StopBookingPollingUseCase
import presentation.LifecyclePresenter
import timer.CountDownTimer
import util.formatCountdown
import util.handleOtherState

internal class BookingReservationCountDownPresenter(
    private val getMainStateStreamUseCase: MainStateFlowUseCase,
    private val getMainStateUseCase: GetMainStateUseCase,
    private val resetMainStateUseCase: ResetAppDataUseCase,
    private val stopBookingPollingUseCase: StopBookingPollingUseCase,
    private val setVisibleBookingDismissedAlertUseCase: SetVisibleUseCase,
    private val countDownTimer: CountDownTimer,
    private val textsDelegate: TextsDelegate,
    private val isBackToMapEnabled: Boolean = AppConfig.features().isBackToMapEnabled()
) : LifecyclePresenter<BookingReservationCountDownPresenter.View>() {

    override fun onViewReady(firstTime: Boolean) {
        super.onViewReady(firstTime)
        // Subscribing only on the first call keeps a re-attached view from starting a second
        // collector on the same flow.
        if (firstTime) {
            subscribeToMainState()
            updateBackToMapButton()
        }
    }

    private fun updateBackToMapButton() {
        if (isBackToMapEnabled) {
            view?.showBackToMapButton()
        } else {
            view?.hideBackToMapButton()
        }
    }

    private fun dismissCountdown() {
        perform { resetMainState() }
    }

    private suspend fun getMainState() = withBackground { getMainStateUseCase.getMainState() }

    private fun onCountdownFinished() {
        perform {
            // The state is read again here instead of using the last emission, so the expiry UI
            // and the reset run only if the reservation is still Ready when the timer ends.
            getMainState().map { mainState ->
                if (mainState is MainState.Ready) {
                    view?.showReservationExpired()
                    view?.showCountdownFinished()
                    dismissCountdown()
                }
            }
        }
    }

    /**
     * Both branches stop the timer and hide any open dialog before deciding what to show, so no
     * countdown keeps ticking once the reservation is no longer ready.
     */
    private fun onReservationNotReady(mainState: MainState) {
        perform {
            countDownTimer.stop()
            view?.hideDialog()
            if (mainState is MainState.NotReady) {
                view?.showNotReadyDialog()
            } else {
                // States other than NotReady are handed to handleOtherState with this presenter as
                // the argument.
                handleOtherState(this@BookingReservationCountDownPresenter)
            }
        }
    }

    private fun onReservationPreparationFinished(millis: Long) {
        perform {
            restartCountdown(millis)
            view?.showPreparation()
            view?.hideLoading()
        }
    }

    private fun onReservationReady(millis: Long, vehicleType: VehicleType) {
        perform {
            restartCountdown(millis)
            view?.showReservationReady(textsDelegate.textFor(vehicleType))
            view?.hideLoading()
        }
    }

    private suspend fun resetMainState() {
        withBackground { resetMainStateUseCase.reset() }
    }

    private suspend fun setVisibleBookingDismissedAlert(isVisible: Boolean) {
        withBackground { setVisibleBookingDismissedAlertUseCase.setVisible(isVisible) }
    }

    /**
     * Registers the finish and tick callbacks on the timer. restartCountdown calls this before
     * every start.
     */
    private fun observeCountDownTimer() {
        with(countDownTimer) {
            onFinished { onCountdownFinished() }
            onTick { view?.updateCountdown(formatCountdown(it)) }
        }
    }

    /**
     * The timer is stopped first so that a new state replaces the running countdown instead of
     * overlapping it. For example, a Ready emission with 600000 millis that arrives after
     * PreparationFinished restarts the countdown from 600000.
     */
    private fun restartCountdown(millis: Long) {
        with(countDownTimer) {
            stop()
            observeCountDownTimer()
            start(millis)
        }
    }

    private suspend fun stopBookingPolling() =
        withBackground { stopBookingPollingUseCase.execute() }

    private fun subscribeToMainState() {
        launchBackground { getMainStateStreamUseCase.getMainStateFlow().collect(MainStateCollector()) }
    }

    fun onDismissCancelledDialog() {
        perform {
            countDownTimer.stop()
            view?.hideDialog()
        }
    }

    fun onBackToMap() = view?.navigateBackToMap()

    fun onBookingDetails() = view?.showBookingList()
    
    fun onStopBooking() {
        perform {
            // The dismissed alert is made visible only through map on the polling result. That
            // chained result then decides whether the timer is stopped and the state reset, or
            // whether only an error is logged.
            val stopBookingRequestCompleted = stopBookingPolling()
                .map { setVisibleBookingDismissedAlert(true) }
            when (stopBookingRequestCompleted) {
                is Either.Right -> {
                    countDownTimer.stop()
                    resetMainState()
                }
                is Either.Left -> AppLogger.error("Error setting main state to idle")
            }
        }
    }

    /**
     * Stopping the timer here keeps its tick and finish callbacks from reaching the view after the
     * presenter is destroyed.
     */
    override fun onDestroyed() {
        countDownTimer.stop()
    }

    /**
     * States are checked in order. Every value that is neither PreparationFinished nor Ready,
     * including NotReady, goes to onReservationNotReady.
     */
    private inner class MainStateCollector : FlowCollector<MainState> {
        override suspend fun emit(value: MainState) {
            if (value is MainState.PreparationFinished) {
                onReservationPreparationFinished(value.millis)
            } else if (value is MainState.Ready) {
                onReservationReady(value.millis, value.vehicleType)
            } else {
                onReservationNotReady(value)
            }
        }
    }

    interface View : BaseView {

        fun updateCountdown(formattedMillis: String)
        fun showReservationReady(text: String)
        fun showBackToMapButton()
        fun showCountdownFinished()
        fun showBookingList()
        fun showPreparation()
        fun showNotReadyDialog()
        fun navigateBackToMap()
        fun hideBackToMapButton()
        fun hideLoading()
        fun hideDialog()
        fun showReservationExpired()
    }
}
