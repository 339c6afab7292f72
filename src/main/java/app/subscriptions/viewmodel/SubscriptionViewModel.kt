/*
 * Drives one subscription's detail screen from events, and each handleEvent call starts its own
 * coroutine in the view model scope. Load fetches the user's subscriptions on the I/O dispatcher
 * and maps the matching plan to an Active or Canceled state, or to Error. ConfirmAction activates
 * the loaded id, then either shows the info dialog or switches to Error. Close requests go out
 * once through a buffered effect channel, while the state flow keeps the latest screen state.
 */
package app.subscriptions.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import checkout.GetSubscriptionsUseCase
import contract.SubscriptionDetailEffect
import contract.SubscriptionDetailEvent
import contract.SubscriptionDetailState
import app.subscription.format.SubscriptionTextFormatter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.Subscription
import subscriptions.data.ActivationRepositoryWrapper

/**
 * The detail of one of the user's subscriptions: loads it by id, runs its action after the user
 * confirms, and closes the screen on back or once the result dialog is closed.
 */
class SubscriptionViewModel(
    private val getSubscriptionsUseCase: GetSubscriptionsUseCase,
    private val activationRepository: ActivationRepositoryWrapper,
    private val textFormatter: SubscriptionTextFormatter,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ViewModel() {

    private val mutableState = MutableStateFlow<SubscriptionDetailState>(SubscriptionDetailState.Loading)
    val state: StateFlow<SubscriptionDetailState> = mutableState.asStateFlow()

    /**
     * receiveAsFlow hands each effect to one collector only, and buffered effects wait while
     * nobody collects.
     */
    private val mutableEffects = Channel<SubscriptionDetailEffect>(Channel.BUFFERED)
    val effects: Flow<SubscriptionDetailEffect> = mutableEffects.receiveAsFlow()

    /**
     * load sets this before fetching and runAction reads it, so it holds the last requested id
     * even when that load failed.
     */
    private var subscriptionId: String? = null

    fun handleEvent(event: SubscriptionDetailEvent) {
        // Events are not queued against each other: a ConfirmAction sent during a Load may
        // interleave with it at suspension points.
        viewModelScope.launch {
            when (event) {
                is SubscriptionDetailEvent.Load -> load(event.subscriptionId)
                SubscriptionDetailEvent.ConfirmAction -> runAction()
                SubscriptionDetailEvent.InfoDialogClosed, SubscriptionDetailEvent.Back -> mutableEffects.send(SubscriptionDetailEffect.Close)
            }
        }
    }

    private suspend fun load(id: String) {
        subscriptionId = id
        mutableState.value = SubscriptionDetailState.Loading
        // A Left from the fetch, a list with no Plan of this id, or only other Subscription kinds
        // all end as null, and so as Error. For example, plans with ids a and b and a requested id
        // c give Error.
        val plan = withContext(ioDispatcher) { getSubscriptionsUseCase.fetchSubscriptions() }
            .getOrNull()
            ?.filterIsInstance<Subscription.Plan>()
            ?.firstOrNull { it.id == id }
        mutableState.value = plan?.let(::toState) ?: SubscriptionDetailState.Error
    }

    /** Only an active subscription has the action; the result dialog shows once it succeeded. */
    private suspend fun runAction() {
        val active = mutableState.value as? SubscriptionDetailState.Active ?: return
        val id = subscriptionId ?: return
        // This Active state is shown while the call runs. The result is copied from the snapshot
        // taken before the call, not from the current state.
        mutableState.value = active.copy(isLoading = true)
        mutableState.value = withContext(ioDispatcher) { activationRepository.activateSubscription(id) }.fold(
            { SubscriptionDetailState.Error },
            { active.copy(isLoading = false, showInfoDialog = true) },
        )
    }

    private fun toState(plan: Subscription.Plan): SubscriptionDetailState {
        val activeSince = textFormatter.formatDate(plan.startDate)
        val canceledOn = textFormatter.formatDate(plan.endDate)
        return when (plan.status) {
            Subscription.Status.ACTIVE -> SubscriptionDetailState.Active(
                isLoading = false,
                showInfoDialog = false,
                activeSince = activeSince,
                canceledOn = canceledOn,
                businessName = null,
                companyName = null,
                rawId = plan.id,
                title = plan.name,
            )
            Subscription.Status.CANCELED -> SubscriptionDetailState.Canceled(activeSince, canceledOn, null, plan.name)
        }
    }
}
