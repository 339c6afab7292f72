package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import ui.LifecycleView

/**
 * A fragment that inflates its views through a binding and is the view of a lifecycle presenter:
 * its view's lifecycle is reported as [lifecycleStates], and the destroy listeners run when the view goes.
 */
abstract class BindingFragment<B : ScreenBinding>(@LayoutRes layoutId: Int) : Fragment(layoutId), LifecycleView {

    private var currentBinding: B? = null
    protected val binding: B get() = checkNotNull(currentBinding) { "The view is not created" }

    private val states = MutableSharedFlow<LifecycleView.State>(replay = 1, extraBufferCapacity = 8)
    override val lifecycleStates: SharedFlow<LifecycleView.State> get() = states
    override val onDestroyViewListeners: MutableCollection<() -> Unit> = mutableListOf()

    protected abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): B

    protected abstract fun initPresenter(savedInstanceState: Bundle?)

    protected open fun setupClickListeners() = Unit

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createBinding(inflater, container).also { currentBinding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event -> onViewLifecycleEvent(event) })
        setupClickListeners()
        initPresenter(savedInstanceState)
    }

    private fun onViewLifecycleEvent(event: Lifecycle.Event) {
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
                currentBinding = null
            }
            Lifecycle.Event.ON_ANY -> Unit
        }
    }
}
