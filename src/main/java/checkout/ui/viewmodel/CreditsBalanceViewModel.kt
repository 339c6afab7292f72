package checkout.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.checkout.CreditsState
import app.checkout.Loading
import app.checkout.Navigation
import app.pass.formatting.BalanceFormatter
import checkout.FetchPassesUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The checkout's credits section: Close loads the user's credit balance (Idle when it fails), Back
 * asks to open the credits screen.
 */
internal class CreditsBalanceViewModel(
    private val fetchPassesUseCase: FetchPassesUseCase,
    private val balanceFormatter: BalanceFormatter,
) : ViewModel() {

    private val stateFlow = MutableStateFlow<CreditsState>(CreditsState.default)
    val uiState: StateFlow<CreditsState> = stateFlow.asStateFlow()

    private val eventChannel = MutableSharedFlow<Loading>()
    val navigationEvents: SharedFlow<Loading> = eventChannel.asSharedFlow()

    fun handleEvent(event: Navigation) {
        viewModelScope.launch {
            when (event) {
                Navigation.Back -> eventChannel.emit(Loading.Default)
                Navigation.Close -> loadBalance()
            }
        }
    }

    /** Credits with an expiry date are about to expire; the formatter names the amount and date. */
    private suspend fun loadBalance() {
        stateFlow.value = CreditsState.Loading
        stateFlow.value = fetchPassesUseCase.fetchPasses().fold(
            { CreditsState.Idle },
            { balance ->
                val expirationDetails = balanceFormatter.format(balance)
                CreditsState.Succeed(balance.amount, expirationDetails, expirationDetails != null)
            },
        )
    }
}
