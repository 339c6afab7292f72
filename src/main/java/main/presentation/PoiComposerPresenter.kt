/*
 * Mirrors the main state into the POI selection. A Selected state selects its poi and asks the
 * view to show it, and any other state clears the selection. The flow is collected inside
 * launchBackground once onViewReady gets a true flag.
 */
package main.presentation

import app.usecase.ClearSelectionUseCase
import app.usecase.MainStateFlowUseCase
import app.usecase.SelectPoiUseCase
import poi.PoiContentView
import app.state.MainState
import presentation.LifecyclePresenter
import view.BaseView

class PoiComposerPresenter(
    private val getMainStateStreamUseCase: MainStateFlowUseCase,
    private val selectPoiUseCase: SelectPoiUseCase,
    private val unselectPoiUseCase: ClearSelectionUseCase
) : LifecyclePresenter<PoiComposerPresenter.PoiView>() {

    interface PoiView : BaseView, PoiContentView {
        fun showPoi()
    }

    override fun onViewReady(savedInstanceState: Boolean) {
        if (savedInstanceState) {
            subscribeToMainState()
        }
    }

    private fun subscribeToMainState() {
        launchBackground {
            getMainStateStreamUseCase.getMainStateFlow().collect { state ->
                if (state is MainState.Selected) {
                    selectPoiUseCase.selectPoi(state.poi)
                    perform { getView()?.showPoi() }
                } else {
                    // Clearing runs for every non-Selected state, even when nothing was selected,
                    // and the view is not told.
                    unselectPoiUseCase.clearSelection()
                }
            }
         }
     }
}
