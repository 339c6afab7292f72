/*
 * State, event and effect types for the subscription detail screen, each a sealed class so a when
 * over it is exhaustive. Only Active carries isLoading and showInfoDialog, so a loading overlay or
 * the info dialog can exist only for an active subscription. Canceled leaves out rawId and
 * companyName.
 */
package contract

sealed class SubscriptionDetailState {
    object Loading : SubscriptionDetailState()

    object Error : SubscriptionDetailState()

    data class Active(
        val isLoading: Boolean,
        val showInfoDialog: Boolean,
        val activeSince: String?,
        val canceledOn: String?,
        val businessName: String?,
        val companyName: String?,
        val rawId: String?,
        val title: String,
    ) : SubscriptionDetailState()

    data class Canceled(
        val activeSince: String?,
        val canceledOn: String?,
        val businessName: String?,
        val title: String,
    ) : SubscriptionDetailState()
}

sealed class SubscriptionDetailEvent {
    data class Load(val subscriptionId: String) : SubscriptionDetailEvent()

    object ConfirmAction : SubscriptionDetailEvent()

    object InfoDialogClosed : SubscriptionDetailEvent()

    object Back : SubscriptionDetailEvent()
}

sealed class SubscriptionDetailEffect {
    object Close : SubscriptionDetailEffect()
}
