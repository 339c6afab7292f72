package ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * A lifecycle view's states, fed by the lifecycle events of its owner: each event is reported as
 * its state, and the destroy listeners run once the owner is destroyed.
 */
class LifecycleViewStates : LifecycleEventObserver {
    private val states = MutableSharedFlow<LifecycleView.State>(replay = 1, extraBufferCapacity = 8)
    val lifecycleStates: SharedFlow<LifecycleView.State> get() = states
    val onDestroyViewListeners: MutableCollection<() -> Unit> = mutableListOf()

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> states.tryEmit(LifecycleView.State.CREATED)
            Lifecycle.Event.ON_START -> states.tryEmit(LifecycleView.State.START)
            Lifecycle.Event.ON_RESUME -> states.tryEmit(LifecycleView.State.RESUME)
            Lifecycle.Event.ON_PAUSE -> states.tryEmit(LifecycleView.State.PAUSE)
            Lifecycle.Event.ON_STOP -> states.tryEmit(LifecycleView.State.STOP)
            Lifecycle.Event.ON_DESTROY -> {
                states.tryEmit(LifecycleView.State.DESTROYED)
                onDestroyViewListeners.toList().forEach { it() }
                onDestroyViewListeners.clear()
            }
            Lifecycle.Event.ON_ANY -> Unit
        }
    }
}
