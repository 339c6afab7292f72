/*
 * Tracks which checkout sections are visible and emits top-up navigation actions. Collection of
 * notifier events starts in init and lasts as long as viewModelScope, turning each payment
 * completion into a Closed action. A Refresh event reloads the remote project configuration and
 * copies its section flags into uiState. A Start event emits Opened.
 */
package checkout.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.checkout.CheckoutUiState
import app.checkout.SubscriptionsAction
import app.checkout.TopUpAction
import app.usecase.NotifierEventsUseCase
import arrow.core.Either
import app.config.AppConfig
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import model.NotifierChangeType as NotifierEvent
import remoteconfig.CheckoutConfiguration
import projectconfiguration.GetRemoteProjectConfigurationUseCase as RemoteProjectConfigurationUseCase
import common.noOp as noOperation

/**
 * isBookingEstimatesEnabled defaults to the AppConfig feature flag, read once when the view model
 * is built, so a later change to that flag does not reach this instance.
 */
internal class CheckoutViewModel(
    private val getRemoteProjectConfigurationUseCase: RemoteProjectConfigurationUseCase,
    private val getNotifierStreamUseCase: NotifierEventsUseCase,
    private val isBookingEstimatesEnabled: Boolean =
        AppConfig.features().isBookingEstimatesEnabled,
    initialState: CheckoutUiState = CheckoutUiState.empty
) : ViewModel() {

    private val stateFlow = MutableStateFlow(initialState)
    val uiState: StateFlow<CheckoutUiState> = stateFlow.asStateFlow()
    private val eventChannel = MutableSharedFlow<TopUpAction>()
    val navigationEvents: SharedFlow<TopUpAction> = eventChannel.asSharedFlow()

    init {
        subscribeToNotifier()
    }

    fun handleEvent(event: SubscriptionsAction) {
        viewModelScope.launch {
            when (event) {
                is SubscriptionsAction.Refresh -> updateCheckoutConfiguration()
                is SubscriptionsAction.Start -> eventChannel.emit(TopUpAction.Opened)
            }
        }
    }

    /**
     * Falls back to CheckoutConfiguration.default when the use case returns Left, so a failed
     * lookup still yields a full set of flags.
     */
    private fun loadCheckoutConfiguration(): CheckoutConfiguration = when (val result =
        getRemoteProjectConfigurationUseCase.execute()) {
        is Either.Left -> CheckoutConfiguration.default
        is Either.Right -> result.value.toCheckoutConfiguration()
    }

    private fun subscribeToNotifier() {
        viewModelScope.launch {
            getNotifierStreamUseCase.getNotifierEvents().collect { event ->
                when (event) {
                    is NotifierEvent.PaymentCompleted -> eventChannel.emit(TopUpAction.Closed)
                    else -> noOperation()
                }
            }
        }
    }

    private fun updateCheckoutConfiguration() {
        viewModelScope.launch {
            val configuration = loadCheckoutConfiguration()
            // Shown only when remote config enables it and booking estimates are off: remote true
            // with estimates on gives false.
            val tariffAndPassesVisible = configuration.isTariffAndPassesEnabled && !isBookingEstimatesEnabled
            // update applies copy to the current value, so CheckoutUiState fields not listed here
            // keep what they already hold.
            stateFlow.update {
                it.copy(
                    areTariffAndPassesVisible = tariffAndPassesVisible,
                    areVouchersVisible = configuration.isVouchersEnabled,
                    areCreditsVisible = configuration.isCreditsEnabled,
                    isPaymentMethodsVisible = configuration.isPaymentMethodsEnabled,
                    areSubscriptionsVisible = configuration.isSubscriptionsEnabled
                )
            }
        }
    }
}
