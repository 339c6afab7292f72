/*
 * Starts booking polling when the lifecycle starts and stops it when it stops, logging success or
 * failure from each Either result. Start is skipped while the booking-dismissed alert is visible,
 * but stop always runs, so a stop may be requested when nothing was started.
 */
package main.presentation

import app.usecase.IsVisibleUseCase
import presentation.LifecyclePresenter
import arrow.core.Either
import booking.StartBookingPollingUseCase
import booking.StopBookingPollingUseCase
import logging.Logger
import ui.LifecycleView

class PollingPresenter(
    private val startBookingPollingUseCase: StartBookingPollingUseCase,
    private val stopBookingPollingUseCase: StopBookingPollingUseCase,
    private val isVisibleBookingDismissedAlertUseCase: IsVisibleUseCase,
) : LifecyclePresenter<LifecycleView>() {

    override fun onStart() {
        perform {
            // The check is read once per onStart; if the alert later hides, polling stays off
            // until the next onStart.
            if (!isBookingDismissedAlertVisible()) {
                when (val result = startBookingPollingUseCase.execute()) {
                    is Either.Right -> Logger.i("Booking Polling Service started")
                    is Either.Left -> Logger.e("Error starting the Booking Polling Service")
                }
            }
        }
    }

    override fun onStop() {
        perform {
            when (val result = stopBookingPollingUseCase.execute()) {
                is Either.Right -> Logger.i("Booking Polling Service stopped")
                is Either.Left -> Logger.e("Error stopping the Booking Polling Service")
            }
        }
    }

    private fun isBookingDismissedAlertVisible(): Boolean {
        return isVisibleBookingDismissedAlertUseCase.isVisibleNow()
    }
}
