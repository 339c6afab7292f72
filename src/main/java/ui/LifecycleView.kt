package ui

import kotlinx.coroutines.flow.SharedFlow

/**
 * A view whose presenter follows its lifecycle.
 */
interface LifecycleView {
    val lifecycleStates: SharedFlow<State>
    val onDestroyViewListeners: MutableCollection<() -> Unit>

    enum class State { EMPTY, CREATED, INITIALIZED, RESUME, PAUSE, STOP, START, DESTROYED }
}
