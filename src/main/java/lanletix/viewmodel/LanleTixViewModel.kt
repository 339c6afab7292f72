/*
 * Keeps one banner state for the screen and turns UI actions into navigation events. Initialize
 * combines a ticker, the selected user service stream and the dismissed-alert visibility stream,
 * and each emission launches checkWarnings. That check runs the profile, service-hours and
 * subscription lookups, wraps them in WarningResult and writes the first matching state in a fixed
 * priority order. initializationJob keeps this to one subscription at a time, and
 * CancelInitialization ends it so that a later Initialize can start a new one. handleEvent is the
 * only public entry point, and state and events are read-only views.
 */
package lanletix.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import arrow.core.Either
import lanletix.domain.model.ProfileWarning
import lanletix.domain.model.ProfileWarningReason
import lanletix.domain.model.ProfileWarningStatus
import bannerui.LanleTixAction
import screen.NavigationEvent as LanleTixEvent
import bannerui.LanleTixState
import lanletix.domain.usecase.BookingRequiresSubscriptionWarningUseCase
import lanletix.domain.usecase.GetPendingToUploadDocumentsUseCase
import lanletix.domain.usecase.GetProfileWarningUseCase
import lanletix.domain.usecase.OutsideServiceHoursWarningUseCase
import app.usecase.SetVisibleUseCase
import app.usecase.VisibilityStateUseCase
import booking.StartBookingPollingUseCase
import common.noOp
import clock.DateTimeProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.coroutines.infiniteTickerFlowWith
import userservice.SelectedUserServiceStreamUseCase
import java.util.Date

/**
 * tickerFlow is a factory called on each initialize, so a restart after cancellation gets a new
 * flow with the default 60_000 ms period.
 */
internal class LanleTixViewModel(
    private val getPendingToUploadDocumentsUseCase: GetPendingToUploadDocumentsUseCase,
    private val selectedUserServiceStreamUseCase: SelectedUserServiceStreamUseCase,
    private val getProfileWarningUseCase: GetProfileWarningUseCase,
    private val outsideServiceHoursWarningUseCase: OutsideServiceHoursWarningUseCase,
    private val bookingRequiresSubscriptionWarningUseCase: BookingRequiresSubscriptionWarningUseCase,
    private val getBookingDismissedAlertStreamUseCase: VisibilityStateUseCase,
    private val startBookingPollingUseCase: StartBookingPollingUseCase,
    private val setVisibleBookingDismissedAlertUseCase: SetVisibleUseCase,
    private val dateTimeProvider: DateTimeProvider,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val tickerFlow: () -> Flow<Unit> = infiniteTickerFlowWith(period = 60_000L),
    initialState: LanleTixState = LanleTixState.initial(),
) : ViewModel() {

    /**
     * checkWarnings replaces this value as a whole, whatever the previous value was.
     */
    private val stateMutable = MutableStateFlow(initialState)
    public val state: StateFlow<LanleTixState> = stateMutable.asStateFlow()

    /**
     * With no replay or buffer, emit suspends until every current collector has taken the event,
     * and an event emitted while nobody collects is lost.
     */
    private val eventsMutable = MutableSharedFlow<LanleTixEvent>()
    public val events: SharedFlow<LanleTixEvent> = eventsMutable.asSharedFlow()
    /**
     * Non-null while the combined warning subscription is running; initialize and
     * cancelInitialization read and clear it.
     */
    private var initializationJob: Job? = null

    /**
     * Runs on ioDispatcher, and the fold turns the Either into a nullable value.
     */
    private fun profileWarningFlow(scope: CoroutineScope): Deferred<ProfileWarning?> = scope.async(ioDispatcher) {
        getProfileWarningUseCase.execute().fold(
            // A failed lookup counts as no warning
            ifLeft = {
                null
            },
            ifRight = {
                it
            }
        )
    }

    private fun initialize() {
        // A second Initialize while a subscription is running does nothing.
        if (initializationJob == null) {
            // Warnings are re-checked on every tick and on every change of the inputs
            initializationJob = combine(
                tickerFlow(),
                selectedUserServiceStreamUseCase(),
                getBookingDismissedAlertStreamUseCase.getVisibilityState(),
            ) { _, _, isVisible ->
                checkWarnings(isBookingDismissedAlertVisible = isVisible)
            }.launchIn(viewModelScope)
        }
    }

    /**
     * Runs on the caller scope's dispatcher, not ioDispatcher, and a Left result becomes null.
     */
    private fun outsideServiceHoursFlow(scope: CoroutineScope): Deferred<Boolean?> = scope.async {
        val timeFrom = dateTimeProvider.now()
        // The window runs from now to one minute ahead, the default tick period; for example, now
        // at 1_000 ms gives toDate 61_000 ms.
        val isOutsideServiceHours = outsideServiceHoursWarningUseCase.execute(
            fromDate = timeFrom,
            toDate = Date(timeFrom.time + 60_000L),
        )
        isOutsideServiceHours.fold(
            ifLeft = {
                null
            },
            ifRight = {
                it
            },
        )
    }

    private suspend fun emitFirstEvent() = eventsMutable.emit(LanleTixEvent.Checkout)
    private suspend fun emitSecondEvent() = eventsMutable.emit(LanleTixEvent.ContactSupport)
    /**
     * Only the first pending document type is used, passed as its string form; an empty list or a
     * Left result emits nothing.
     */
    private suspend fun navigateToPendingDocuments() {
        when (val result = getPendingToUploadDocumentsUseCase.execute()) {
            is Either.Right -> {
                result.value.firstOrNull()?.let { profileDocumentTypeToUpload ->
                    eventsMutable.emit(
                        LanleTixEvent.Document(
                            profileDocumentTypeToUpload.toString(), isBlockingFlow = false
                        )
                    )
                }
            }

            is Either.Left -> {
                noOp()
            }
        }
    }

    private suspend fun emitThirdEvent() = eventsMutable.emit(LanleTixEvent.Profile)
    private suspend fun emitFourthEvent() = eventsMutable.emit(LanleTixEvent.PendingPaymentOrders)
    /**
     * On success the dismissed alert is set hidden; the returned Either goes back to handleEvent,
     * which ignores it.
     */
    private suspend fun startBookingPolling() = withContext(ioDispatcher) {
        when (val result = startBookingPollingUseCase.invoke()) {
            is Either.Right -> {
                setVisibleBookingDismissedAlertUseCase.setVisible(false)
                Either.Right(Unit)
            }

            is Either.Left -> {
                result
            }
        }
    }

    /**
     * A null input counts as false. A ProfileWarning is either Documents or a ProfileIssue, so at most
     * one status check or one reason check can be true.
     */
    internal data class WarningResult(
        private val profileWarning: ProfileWarning?,
        private val isOutsideServiceHours: Boolean?,
        private val bookingRequiresSubscription: Boolean?,
        private val isBookingDismissedAlertVisible: Boolean,
    ) {
        fun isBookingDismissedAlertVisible(): Boolean = isBookingDismissedAlertVisible
        /**
         * True only when bookingRequiresSubscription is true; checkWarnings maps it to the
         * BookingRequiresSubscription state.
         */
        fun isOutsideServiceHoursResult(): Boolean = bookingRequiresSubscription == true
        /**
         * True for a Documents warning with WARNING status.
         */
        fun bookingRequiresSubscriptionResult(): Boolean =
            profileWarning is ProfileWarning.Documents && profileWarning.status == ProfileWarningStatus.WARNING

        /**
         * True for a Documents warning with NON_COMPLIANT status.
         */
        fun isBookingDismissedAlertVisibleResult(): Boolean =
            profileWarning is ProfileWarning.Documents && profileWarning.status == ProfileWarningStatus.NON_COMPLIANT

        fun isOutsideServiceHours(): Boolean = isOutsideServiceHours == true

        fun isProfileExpired(): Boolean =
            profileWarning is ProfileWarning.ProfileIssue && profileWarning.issue == ProfileWarningReason.EXPIRED_PROFILE

        fun isPaymentFailed(): Boolean =
            profileWarning is ProfileWarning.ProfileIssue && profileWarning.issue == ProfileWarningReason.FAILED_PAYMENT

        fun isManualProfile(): Boolean =
            profileWarning is ProfileWarning.ProfileIssue && profileWarning.issue == ProfileWarningReason.MANUAL
    }

    /**
     * The first true branch wins. A visible dismissed alert beats every warning, so a Documents
     * WARNING together with outside service hours gives ProfileWarningStatusA, and all-null
     * lookups with the alert hidden give Idle. The returned Job is not kept.
     */
    private fun checkWarnings(
        isBookingDismissedAlertVisible: Boolean,
    ) = viewModelScope.launch {
        // Each check is awaited before the next one starts
        val result = WarningResult(
            profileWarning = profileWarningFlow(this).await(),
            isOutsideServiceHours = outsideServiceHoursFlow(this).await(),
            bookingRequiresSubscription = bookingRequiresSubscriptionFlow(this).await(),
            isBookingDismissedAlertVisible = isBookingDismissedAlertVisible,
        )

        stateMutable.update {
            when {
                result.isBookingDismissedAlertVisible() -> LanleTixState.DismissedAlertVisible

                // WARNING status maps to ProfileWarningStatusA and NON_COMPLIANT maps to
                // ProfileWarningStatusB.
                result.bookingRequiresSubscriptionResult() -> LanleTixState.ProfileWarningStatusA
                result.isBookingDismissedAlertVisibleResult() -> LanleTixState.ProfileWarningStatusB
                result.isPaymentFailed() -> LanleTixState.PaymentFailed
                result.isManualProfile() -> LanleTixState.ManualProfile
                result.isProfileExpired() -> LanleTixState.ProfileExpired
                // Subscription need is checked before service hours, so when both are true the
                // state is BookingRequiresSubscription.
                result.isOutsideServiceHoursResult() -> LanleTixState.BookingRequiresSubscription
                result.isOutsideServiceHours() -> LanleTixState.OutsideServiceHours

                else -> {
                    LanleTixState.Idle
                }
            }
        }
    }

    /**
     * Clearing the field after cancel lets the next Initialize start a new subscription.
     */
    private fun cancelInitialization() {
        initializationJob?.cancel()
        initializationJob = null
    }

    /**
     * Runs on the caller scope's dispatcher; a Left result becomes null and counts as false in
     * WarningResult.
     */
    private fun bookingRequiresSubscriptionFlow(scope: CoroutineScope): Deferred<Boolean?> =
        scope.async {
            bookingRequiresSubscriptionWarningUseCase.execute().fold(
                ifLeft = {
                    null
                },
                ifRight = {
                    it
                },
            )
        }

    /**
     * Each action runs in its own coroutine, so a navigation emit that is waiting on collectors
     * does not block later actions.
     */
    public fun handleEvent(event: LanleTixAction) {
        viewModelScope.launch {
            when (event) {
                LanleTixAction.Initialize -> initialize()
                LanleTixAction.CancelInitialization -> cancelInitialization()
                LanleTixAction.FirstEvent -> emitFirstEvent()
                LanleTixAction.SecondEvent -> emitSecondEvent()
                LanleTixAction.NavigateToPendingDocuments -> navigateToPendingDocuments()
                LanleTixAction.FourthEvent -> emitFourthEvent()
                LanleTixAction.ThirdEvent -> emitThirdEvent()
                LanleTixAction.StartBookingPolling -> startBookingPolling()
            }
        }
    }

    private companion object
}
