/*
 * Publishes a State flow that TripOnboardingScreen draws and a closed flag that ends the screen.
 * next moves through the steps, and skip records the vehicle type's onboarding as done before
 * closing.
 */
package presentation

import analytics.ScreenViewEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.coroutines.await
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import onboarding.GetOnboardingUseCase
import onboarding.GetVehicleUseCase
import onboarding.SkipOnboardingUseCase
import onboardingmodel.OnboardingStep
import onboardingmodel.SkipOnboardingParams
import app.analytics.AnalyticsSink

/**
 * Walks the user through the current vehicle's onboarding, one step at a time. Finishing the last
 * step or skipping marks the vehicle type's onboarding as done and closes the screen.
 */
class TripOnboardingViewModel(
    private val getOnboardingUseCase: GetOnboardingUseCase,
    private val getVehicleUseCase: GetVehicleUseCase,
    private val skipOnboardingUseCase: SkipOnboardingUseCase,
    private val tracker: AnalyticsSink
) : ViewModel() {

    sealed class State {
        object Loading : State()
        object Error : State()
        data class Steps(val steps: List<OnboardingStep>, val index: Int) : State()
    }

    /**
     * Stays Loading until the fetch started in init finishes.
     */
    private val mutableState = MutableStateFlow<State>(State.Loading)
    val state = mutableState.asStateFlow()

    private val mutableClosed = MutableStateFlow(false)
    val closed = mutableClosed.asStateFlow()

    /**
     * Runs once for each view model instance: one screen-view event, then one onboarding fetch.
     */
    init {
        tracker.track(ScreenViewEvent("Trip onboarding"))
        viewModelScope.launch {
            mutableState.value = await { getOnboardingUseCase.getOnboarding() }
                .fold({ State.Error }, { State.Steps(it, 0) })
        }
    }

    fun next() {
        val steps = state.value as? State.Steps ?: return
        // For example, with 3 steps, index 1 moves to 2, and at index 2 next calls skip.
        if (steps.index < steps.steps.lastIndex) mutableState.value = steps.copy(index = steps.index + 1) else skip()
    }

    fun skip() {
        viewModelScope.launch {
            // The skip is requested only when the vehicle lookup succeeds. closed is set after the
            // awaited block returns, without checking its result.
            await {
                getVehicleUseCase.getVehicle().map { skipOnboardingUseCase.skipOnboarding(SkipOnboardingParams(it.vehicleType)) }
            }
            mutableClosed.value = true
        }
    }
}
