package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import kotlinx.coroutines.flow.SharedFlow
import ui.LifecycleView
import ui.LifecycleViewStates

/**
 * A fragment that inflates its views through a binding and is the view of a lifecycle presenter:
 * its view's lifecycle is reported as [lifecycleStates], and the destroy listeners run when the view goes.
 */
abstract class BindingFragment<B : ScreenBinding>(@LayoutRes layoutId: Int) : Fragment(layoutId), LifecycleView {

    private var currentBinding: B? = null
    protected val binding: B get() = checkNotNull(currentBinding) { "The view is not created" }

    private val viewStates = LifecycleViewStates()
    override val lifecycleStates: SharedFlow<LifecycleView.State> get() = viewStates.lifecycleStates
    override val onDestroyViewListeners: MutableCollection<() -> Unit> get() = viewStates.onDestroyViewListeners

    protected abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): B

    protected abstract fun initPresenter(savedInstanceState: Bundle?)

    protected open fun setupClickListeners() = Unit

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createBinding(inflater, container).also { currentBinding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding goes only after the destroy listeners have run.
        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { owner, event ->
            viewStates.onStateChanged(owner, event)
            if (event == Lifecycle.Event.ON_DESTROY) currentBinding = null
        })
        setupClickListeners()
        initPresenter(savedInstanceState)
    }
}
