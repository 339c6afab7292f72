/*
 * Picks the main or planner screen from a stream of main state paired with service status, and
 * stores a PlanYourTrip state when the user presses the button. State only reaches handleMainState
 * while the service is active. The button path writes through the store use case inside
 * withBackground.
 */
package main.presentation

import app.usecase.CollectMainStateWithServiceUseCase
import app.usecase.MainStateStoreUseCase
import app.state.MainState
import service.isActive
import presentation.LifecyclePresenter
import view.BaseView

class PlanYourTripComposerPresenter(
    private val collectMainStateWithServiceUseCase: CollectMainStateWithServiceUseCase,
    private val setMainStateUseCase: MainStateStoreUseCase
) : LifecyclePresenter<PlanYourTripComposerPresenter.PlanYourTripView>() {

    interface PlanYourTripView : BaseView {
        fun showMainScreen()
        fun showPlannerScreen()
    }

    /**
     * Collection starts only when the flag is true; with false, this presenter sends the view no
     * screen updates.
     */
    override fun onViewReady(savedInstanceState: Boolean) {
        if (savedInstanceState) {
            subscribeToMainState()
        }
    }

    /**
     * Mientras el servicio no esté activo se muestra siempre la pantalla principal
     * */
    private fun subscribeToMainState() {
        launchBackground {
            collectMainStateWithServiceUseCase.execute { state, service ->
                if (service.isActive()) {
                    handleMainState(state)
                } else {
                    perform {
                        getView()?.showMainScreen()
                    }
                }
            }
        }
    }

    private fun handleMainState(state: MainState) {
        perform {
            // Only Planner shows the planner screen; any other state falls back to the main
            // screen.
            if (state == MainState.Planner) {
                getView()?.showPlannerScreen()
            } else {
                getView()?.showMainScreen()
            }
        }
    }

    fun onPlanYourTripPressed() {
        // Each press builds a new PlanYourTrip instance; setMainState is suspend, so it must be
        // called from inside the perform block.
        perform { setMainState(MainState.PlanYourTrip()) }
    }

    private suspend fun setMainState(state: MainState) {
        withBackground {
            setMainStateUseCase.storeMainState(state)
        }
    }

}
