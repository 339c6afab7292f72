/*
 * Drives a subscriptions screen. UI events come in through handleEvent, navigation requests go out
 * on navigationEvents, and the subscription list is exposed as uiState. A Dismiss event starts a
 * refresh that fetches subscriptions, maps each one to a UI model and publishes the result. Start
 * and details requests only emit a navigation action. Only this class writes to the private flows,
 * while callers see read-only views of them.
 */
package checkout.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.checkout.OpenSubscriptionEvent
import app.checkout.SubscriptionDetailsAction
import app.checkout.SubscriptionsState
import app.pass.formatting.SubscriptionUiMapper
import checkout.GetSubscriptionsUseCase
import arrow.core.Either
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class CheckoutSubscriptionsViewModel(
    private val getMySubscriptionUseCase: GetSubscriptionsUseCase,
    private val subscriptionFormatter: SubscriptionUiMapper,
    initialState: SubscriptionsState = SubscriptionsState.default
) : ViewModel() {

    private val stateFlow = MutableStateFlow(initialState)

    val uiState: StateFlow<SubscriptionsState> = stateFlow.asStateFlow()
    /**
     * Created with no replay and no buffer, so emit suspends until current collectors take the
     * action, and an action emitted while nothing is collecting is lost.
     */
    private val eventChannel = MutableSharedFlow<SubscriptionDetailsAction>()
    val navigationEvents: SharedFlow<SubscriptionDetailsAction> = eventChannel.asSharedFlow()

    /**
     * Holds the most recent refresh so that the next Dismiss can cancel it if it is still active.
     */
    private var updateJob: Job? = null

    fun handleEvent(event: app.checkout.OpenSubscriptionEvent) {
        viewModelScope.launch {
            when (event) {
                is app.checkout.OpenSubscriptionEvent.Start -> navigateToBuySubscription()
                is app.checkout.OpenSubscriptionEvent.Dismiss -> updateSubscription()
                is app.checkout.OpenSubscriptionEvent.OnOpenSubscriptionDetailsRequested -> navigateToSubscriptionDetails(
                    subscriptionId = event.subscriptionId
                )
            }
        }
    }

    private fun navigateToBuySubscription() = viewModelScope.launch {
        eventChannel.emit(SubscriptionDetailsAction.Default)
    }

    private fun navigateToSubscriptionDetails(subscriptionId: String) = viewModelScope.launch {
        eventChannel.emit(
            SubscriptionDetailsAction.OpenSubscriptionDetails(
                subscriptionId = subscriptionId
            )
        )
    }

    private fun updateSubscription() {
        updateJob?.takeIf { it.isActive }?.cancel()
        updateJob = viewModelScope.launch {
            // Reset to Idle before each fetch, so the previous result is cleared while this
            // request is pending.
            stateFlow.value = SubscriptionsState.Idle
            when (val result = getMySubscriptionUseCase.fetchSubscriptions()) {
                is Either.Right -> {
                    val subscriptions = result.value.map {
                        subscriptionFormatter.toUiModel(it)
                    }
                    // isAllowedToSubscribe is true only for an empty list: zero mapped
                    // subscriptions gives true, and one or more gives false.
                    stateFlow.value = SubscriptionsState.Succeed(
                        isAllowedToSubscribe = subscriptions.isEmpty(),
                        subscriptions = subscriptions
                    )
                }

                is Either.Left -> {
                    stateFlow.value = SubscriptionsState.Loading
                }
            }
        }
    }
}
