/*
 * Turns screen events into state changes and one-shot navigation events for a subscriptions
 * screen. handleEvent dispatches each event in a coroutine. Reload moves the state to Loading,
 * then to Loaded with formatted subscriptions or to Error. A selection is kept only while the
 * state is Loaded, and basket navigation needs that selection, so loading must come before
 * selecting and navigating.
 */
package app.subscriptions.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import arrow.core.Either
import app.subscription.format.SubscriptionPerkFormatter
import app.subscriptions.model.NavigationEvent
import app.subscriptions.model.SubscriptionsEvent
import app.subscriptions.model.SubscriptionsState
import app.subscriptions.usecase.GetActiveSubscriptionsUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class SubscriptionsViewModel(
    private val getActiveSubscriptionsUseCase: GetActiveSubscriptionsUseCase,
    private val subscriptionFormatter: SubscriptionPerkFormatter,
    initialState: SubscriptionsState = SubscriptionsState.initial(),
) : ViewModel() {

    private val mutableState = MutableStateFlow(initialState)
    val state: StateFlow<SubscriptionsState> = mutableState.asStateFlow()

    /**
     * Created with no replay, so a navigation event emitted while nothing is collecting is not
     * kept for a later collector.
     */
    private val mutableEvents = MutableSharedFlow<NavigationEvent>()
    val events: SharedFlow<NavigationEvent>
        get() = mutableEvents.asSharedFlow()

    fun handleEvent(event: SubscriptionsEvent) {
        // handleEvent returns at once, and most branches start a further job of their own, so
        // callers cannot wait for the result.
        viewModelScope.launch {
            when (event) {
                SubscriptionsEvent.NavigateToBasket -> emitNavigateToBasket()
                SubscriptionsEvent.Close -> emitClose()
                SubscriptionsEvent.Reload -> loadSubscriptions()

                is SubscriptionsEvent.SubscriptionSelected ->
                    selectSubscription(event.subscriptionId)
            }
        }
    }

    private fun currentState(): SubscriptionsState = mutableState.value

    /**
     * The update runs only when the current value is Loaded. For example, selecting "a" while
     * Loading or Error leaves the state unchanged.
     */
    private fun selectSubscription(subscriptionId: String): Job =
        viewModelScope.launch {
            // Only a loaded state carries a selection.
            @Suppress("UNCHECKED_CAST")
            (mutableState.takeIf { it.value is SubscriptionsState.Loaded } as? MutableStateFlow<SubscriptionsState.Loaded>)?.update { loaded ->
                loaded.copy(selectedId = subscriptionId)
            }
        }

    private fun emitClose(): Job =
        viewModelScope.launch {
            mutableEvents.emit(NavigationEvent.Close)
        }

    private fun emitNavigateToBasket(): Job =
        viewModelScope.launch {
            // The state is read when the job runs. With no selection, for example straight after a
            // reload, nothing is emitted.
            val selectedId = (currentState() as? SubscriptionsState.Loaded)?.selectedId
            if (selectedId != null) {
                mutableEvents.emit(NavigationEvent.NavigateToBasket(selectedId))
            }
        }

    private fun loadSubscriptions() {
        viewModelScope.launch {
            // Loading is set before the use case call. Any earlier selection is lost, because
            // Loaded is rebuilt below with a null selectedId.
            mutableState.update { SubscriptionsState.Loading }
            when (val result = getActiveSubscriptionsUseCase.execute()) {
                is Either.Right -> {
                    // Each active subscription is formatted in order. An empty result still gives
                    // Loaded with an empty list.
                    val subscriptions =
                        result.value.map { active ->
                            subscriptionFormatter.map(active)
                        }

                    mutableState.update {
                        SubscriptionsState.Loaded(subscriptions, null)
                    }
                }

                is Either.Left -> {
                    // The failure value is not used. The state only records Error.
                    mutableState.update { SubscriptionsState.Error }
                }
            }
        }
    }

}
