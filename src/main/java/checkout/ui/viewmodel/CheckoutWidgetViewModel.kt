/*
 * Drives a checkout wallet widget's visibility and content from a main-state stream and several
 * lookup use cases. A Start event subscribes to the main-state flow, and each Idle, Loaded, Error,
 * Empty or Dismissed state re-enters handleEvent with Back. Back cancels any running load, then
 * hides the widget when booking estimates are on or the wallet check fails, or else launches a
 * load. The load fetches card, balance, voucher, selected pass and tariff on the IO dispatcher,
 * resolves the purchased pass, and replaces the single state flow with Loaded or Hidden. Dismiss
 * records an analytics tap and emits Retry.Start on uiEvents.
 */
package checkout.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.event.AnalyticsEvent
import app.analytics.AnalyticsSink as Tracker
import app.checkout.Retry
import app.checkout.TopUpEvent
import app.checkout.WidgetState
import arrow.core.Either
import app.config.AppConfig
import logging.Logger
import app.logging.MainStateLogger
import app.pass.formatting.SelectedVoucherFormatter
import app.pass.formatting.TariffFormatter
import app.pass.formatting.TripsFormatter
import app.state.MainState
import app.usecase.MainStateFlowUseCase
import checkout.CheckIfWalletIsEnabledUseCase as CheckWalletEnabledUseCase
import checkout.FetchPassesUseCase
import checkout.GetCurrentTariffUseCase
import checkout.GetPassByIdUseCase
import checkout.GetPassStateUseCase
import checkout.GetSelectedPassUseCase
import checkout.GetSelectedValidVoucherUseCase
import model.Balance
import checkout.model.Card
import checkout.model.CardType
import model.Pass
import model.PassSelection
import checkoutmodel.SelectedVoucher
import model.Tariff
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * isBookingEstimates is read from the feature config once, when the instance is built, so a later
 * change to that flag does not affect an existing view model.
 */
class CheckoutWidgetViewModel(
    private val getMainStateStreamUseCase: MainStateFlowUseCase,
    private val getActiveCardUseCase: GetPassStateUseCase,
    private val getTariffUseCase: GetCurrentTariffUseCase,
    private val getSelectedValidVoucherUseCase: GetSelectedValidVoucherUseCase,
    private val getSelectedPassUseCase: GetSelectedPassUseCase,
    private val getPurchasedPassByIdUseCase: GetPassByIdUseCase,
    private val getCreditsBalanceUseCase: FetchPassesUseCase,
    private val checkIfWalletIsEnabledUseCase: CheckWalletEnabledUseCase,
    private val selectedVoucherFormatter: SelectedVoucherFormatter,
    private val tariffFormatter: TariffFormatter,
    private val maxTripsFormatter: TripsFormatter,
    private val tracker: Tracker,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val isBookingEstimates: Boolean = AppConfig.features().isBookingEstimatesEnabled,
    initialState: WidgetState = WidgetState.initial(),
) : ViewModel() {
    /**
     * Holds the most recent load started by updateWidgetDetails; checkWidgetStatus cancels it
     * before starting another, so an older load stops at its next suspension point instead of
     * overwriting newer state.
     */
    private var widgetJob: Job? = null
    private val mutableState = MutableStateFlow(initialState)
    val state = mutableState.asStateFlow()

    /**
     * No replay and no buffer: if nothing is collecting uiEvents when emit runs, the Retry is
     * dropped, and while a collector is present, emit suspends until it takes the value.
     */
    private val events = MutableSharedFlow<Retry>()
    val uiEvents: SharedFlow<Retry> get() = events.asSharedFlow()

    /**
     * Each event gets its own coroutine, and the handlers launch further coroutines, so this
     * returns before the work finishes and events arriving close together can interleave.
     */
    fun handleEvent(event: TopUpEvent) {
        viewModelScope.launch {
            when (event) {
                TopUpEvent.Start -> subscribeToMainState()
                TopUpEvent.Dismiss -> widgetSelected()
                TopUpEvent.Back -> checkWidgetStatus()
            }
        }
    }

    /**
     * The order matters: cancel first, then apply the booking-estimates rule, then ask the wallet
     * use case, so a hidden result can never be overwritten by a load started earlier.
     */
    private fun checkWidgetStatus() = viewModelScope.launch {
        if (widgetJob?.isActive == true) {
            widgetJob?.cancel()
        }

        if (isBookingEstimates) {
            // The wallet widget stays hidden while booking estimates are enabled
            mutableState.update {
                WidgetState.Hidden
            }
            return@launch
        }

        // checkWalletEnabled suspends, so another Back can run its own checks while this one
        // waits.
        when (checkWalletEnabled()) {
            true -> {
                // An earlier Back may have started a load while this one waited for the wallet check.
                widgetJob?.cancel()
                widgetJob = updateWidgetDetails()
            }
            false -> mutableState.update {
                WidgetState.Hidden
            }
        }
    }

    /**
     * The async helpers run their use case on ioDispatcher as children of the receiver scope, so
     * cancelling the load job cancels them too, and each turns a Left into null, so a failed
     * lookup becomes a missing value rather than an error.
     */
    private fun CoroutineScope.getActiveCard(): Deferred<Card?> = async(ioDispatcher) {
        getActiveCardUseCase.getState().fold(
            ifLeft = { null },
            ifRight = { it }
        )
    }

    private fun CoroutineScope.getCreditsBalance(): Deferred<Balance?> = async(ioDispatcher) {
        when (val result = getCreditsBalanceUseCase.fetchPasses()) {
            is Either.Right -> result.value
            is Either.Left -> null
        }
    }

    /**
     * Unlike the async helpers, this suspends the caller directly and returns the pass, or null
     * when the lookup yields a Left.
     */
    private suspend fun getPassById(id: String): Pass? = withContext(ioDispatcher) {
        getPurchasedPassByIdUseCase.getPassById(id).fold(
            ifLeft = { null },
            ifRight = { it }
        )
    }

    private suspend fun CoroutineScope.getSelectedPass(): Deferred<PassSelection?> = async(ioDispatcher) {
        getSelectedPassUseCase.execute().fold(
            ifLeft = { null },
            ifRight = { it }
        )
    }

    private fun CoroutineScope.getSelectedValidVoucher(): Deferred<SelectedVoucher?> = async(ioDispatcher) {
        getSelectedValidVoucherUseCase.execute().fold(
            ifLeft = { null },
            ifRight = { it }
        )
    }

    private fun CoroutineScope.getTariff(): Deferred<Tariff?> = async(ioDispatcher) {
        getTariffUseCase.getCurrentTariff().fold(
            ifLeft = { null },
            ifRight = { it }
        )
    }

    private suspend fun checkWalletEnabled(): Boolean = checkIfWalletIsEnabledUseCase.execute()

    /**
     * Collection runs on ioDispatcher; other main states are only logged. No reference to this job
     * is kept, so every Start adds another collector that lives until viewModelScope is cleared.
     */
    private fun subscribeToMainState() = viewModelScope.launch {
        withContext(ioDispatcher) {
            getMainStateStreamUseCase.getMainStateFlow().collect { mainState ->
                when (mainState) {
                    is MainState.Idle,
                    is MainState.Loaded,
                    is MainState.Error,
                    is MainState.Empty,
                    is MainState.Dismissed -> handleEvent(TopUpEvent.Back)
                    else -> MainStateLogger.unhandledMainState()
                }
            }
        }
    }

    /**
     * Loading is published before any fetch, so the UI shows it even if the load is then cancelled
     * or fails.
     */
    private fun updateWidgetDetails() = viewModelScope.launch {
        mutableState.update { WidgetState.Loading }

        // Lookup failures already arrive as null from the helpers, so only an exception thrown
        // during the fetches reaches the Left branch and hides the widget.
        val widgetData = Either.catch {
            // Each request is started and awaited one after another
            WidgetData(
                card = getActiveCard().await(),
                creditsBalance = getCreditsBalance().await(),
                purchasedPass = null,
                selectedVoucher = getSelectedValidVoucher().await(),
                selectedPass = getSelectedPass().await(),
                tariff = getTariff().await()
            )
        }

        widgetData.fold(
            ifLeft = { error ->
                Logger.error("Error while updating widget data: $error")
                mutableState.update {
                    WidgetState.Hidden
                }
            },
            ifRight = { widgetDetails ->
                val purchasedPass = widgetDetails.selectedPass?.let {
                    // The purchased pass is looked up only when a pass is selected; with no
                    // selection, purchasedPass stays null, so showWidgetWithoutPass becomes true
                    // and isPassPurchased false.
                    getPassById(it.id)
                }

                widgetDetails.copy(purchasedPass = purchasedPass).let { details ->
                    when (details.isWalletEnabled) {
                        true -> {
                            val hasNoValidPass = details.purchasedPass == null
                            val hasPurchasedPass = details.purchasedPass != null
                            val hasVoucher = details.selectedVoucher != null
                            val hasCard = details.card != null
                            // True when either trip limit is present, e.g. maximumDailyTrips null
                            // and validityPeriodMaximumTrips 10 gives true; both null gives false.
                            val hasMaxTrips = details.purchasedPass?.let { it.maximumDailyTrips ?: it.validityPeriodMaximumTrips } != null
                            // Strictly positive: a missing balance counts as 0.0 and so shows no
                            // credit.
                            val hasCredit = details.creditsBalanceAmount > 0.0

                            val formattedTariff = tariffFormatter.format(details.tariff, TariffFormatter.Format.SINGLE_LINE)
                            val passName = details.selectedPassName
                            // Plain Double text, e.g. 12.5 becomes "12.5" and 10.0 becomes "10.0".
                            val creditsBalanceAmount = details.creditsBalanceAmount.toString()
                            val tariffCard = details.maskedCardNumber
                            val cardType = details.cardType
                            // A null from the formatter becomes an empty string, as does the trip
                            // text below when there is no purchased pass.
                            val voucherValueAndType = selectedVoucherFormatter.format(details.selectedVoucher).orEmpty()
                            val formattedMaxTrips = details.purchasedPass?.let {
                                maxTripsFormatter.format(
                                    maximumDailyTrips = it.maximumDailyTrips,
                                    validityPeriodMaximumTrips = it.validityPeriodMaximumTrips,
                                    validityPeriodStartsOn = it.validityPeriodStartsOn,
                                    tripsDates = it.tripsDates
                                )
                            }.orEmpty()

                            mutableState.update {
                                WidgetState.Loaded(
                                    showWidgetWithoutPass = hasNoValidPass,
                                    isPassPurchased = hasPurchasedPass,
                                    showWidgetWithTariff = hasVoucher,
                                    hasTariffCard = hasCard,
                                    showMaxTrips = hasMaxTrips,
                                    showWidgetWithCredit = hasCredit,
                                    passName = passName,
                                    tariffName = formattedTariff,
                                    maxTrips = formattedMaxTrips,
                                    creditsBalanceAmount = creditsBalanceAmount,
                                    tariffCard = tariffCard,
                                    cardType = cardType,
                                    voucherValueAndVehicles = voucherValueAndType
                                )
                            }
                        }
                        // Reached when the tariff is missing or reports the wallet disabled.
                        false -> mutableState.update {
                            WidgetState.Hidden
                        }
                    }
                }
            }
        )
    }

    /**
     * Analytics is sent before the Retry is emitted; the emit may suspend until a uiEvents
     * collector takes it.
     */
    private fun widgetSelected() = viewModelScope.launch {
        tracker.track(event = AnalyticsEvent(name = "Wallet Widget", type = "Widget Tap On"))
        events.emit(Retry.Start)
    }

    companion object

    /**
     * The body properties are computed in the constructor, so the copy made with purchasedPass
     * computes them again from the new values.
     */
    private data class WidgetData(
        val card: Card?,
        val creditsBalance: Balance?,
        val purchasedPass: Pass?,
        val selectedPass: PassSelection?,
        val selectedVoucher: SelectedVoucher?,
        val tariff: Tariff?,
    ) {
        val selectedPassName: String = selectedPass?.name.orEmpty()
        val creditsBalanceAmount: Double = creditsBalance?.amount ?: 0.0
        /**
         * UNKNOWN when there is no card, so cardType is never null.
         */
        val cardType = card?.cardType ?: CardType.UNKNOWN
        /**
         * Keeps the last two characters behind an asterisk, e.g. "4111111111111234" becomes "*34";
         * null when there is no card or no number.
         */
        val maskedCardNumber = card?.number?.takeLast(2)?.let { "*$it" }
        val isWalletEnabled = tariff?.isWalletEnabled ?: false
    }
}
