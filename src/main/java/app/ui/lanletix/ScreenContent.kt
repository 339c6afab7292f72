/*
 * Maps each banner state to one LanleTix call with a banner type and a message. Every state but
 * OutsideServiceHours also gets an action label and a tap lambda that sends one action to onEvent.
 * Warning banners are used for the dismissed alert, documents in review, subscription required and
 * outside service hours, and the rest are Error banners.
 */
package app.ui.lanletix

import androidx.compose.runtime.Composable
import app.main.R
import banner.BannerType
import bannerui.LanleTixAction
import bannerui.LanleTixState

/**
 * The map banner for the state: its text, and the action a tap on it sends. Idle shows nothing.
 */
@Composable
internal fun ScreenContent(
    state: LanleTixState,
    onEvent: (LanleTixAction) -> Unit,
) {
    when (state) {
        // Unit leaves the branch empty, so no composable is emitted.
        LanleTixState.Idle -> Unit
        LanleTixState.DismissedAlertVisible ->
            LanleTix(BannerType.Warning, R.string.lanletix_dismissed_alert, R.string.lanletix_dismissed_alert_action) {
                onEvent(LanleTixAction.StartBookingPolling)
            }
        // Documents in review and an expired profile share the profile action label, and both send
        // ThirdEvent.
        LanleTixState.ProfileWarningStatusA ->
            LanleTix(BannerType.Warning, R.string.lanletix_documents_in_review, R.string.lanletix_profile_action) {
                onEvent(LanleTixAction.ThirdEvent)
            }
        LanleTixState.ProfileWarningStatusB ->
            LanleTix(BannerType.Error, R.string.lanletix_documents_missing, R.string.lanletix_documents_action) {
                onEvent(LanleTixAction.NavigateToPendingDocuments)
            }
        LanleTixState.PaymentFailed ->
            LanleTix(BannerType.Error, R.string.lanletix_payment_failed, R.string.lanletix_payment_action) {
                onEvent(LanleTixAction.FourthEvent)
            }
        LanleTixState.ManualProfile ->
            LanleTix(BannerType.Error, R.string.lanletix_manual_profile, R.string.lanletix_support_action) {
                onEvent(LanleTixAction.SecondEvent)
            }
        LanleTixState.ProfileExpired ->
            LanleTix(BannerType.Error, R.string.lanletix_profile_expired, R.string.lanletix_profile_action) {
                onEvent(LanleTixAction.ThirdEvent)
            }
        LanleTixState.BookingRequiresSubscription ->
            LanleTix(BannerType.Warning, R.string.lanletix_subscription_required, R.string.lanletix_subscription_action) {
                onEvent(LanleTixAction.FirstEvent)
            }
        // This is the only banner with no action label or lambda, so nothing is sent from it.
        LanleTixState.OutsideServiceHours ->
            LanleTix(BannerType.Warning, R.string.lanletix_outside_service_hours)
    }
}
