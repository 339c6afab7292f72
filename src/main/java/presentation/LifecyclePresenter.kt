/*
 * A base presenter that ties itself to a LifecycleView by collecting the view's lifecycleStates
 * flow on a background coroutine. Each state is passed to an overridable hook, and that hook is
 * launched on the main scope. A caller must use attachView first: it stores the view, registers
 * onDestroyView, starts one subscription and then calls onViewReady. When the view is destroyed,
 * onRelease runs, the view is cleared and both scopes are cancelled, so later perform or
 * launchBackground calls run nothing.
 */
package presentation

import app.coroutines.APPLICATION_BG
import app.coroutines.APPLICATION_MAIN
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.LifecycleView
import ui.LifecycleView.State.*

abstract class LifecyclePresenter<T : LifecycleView>(
  private val mainScope: CoroutineScope = CoroutineScope(
    APPLICATION_MAIN + SupervisorJob()
  ),
  private val backgroundScope: CoroutineScope = CoroutineScope(
    APPLICATION_BG + SupervisorJob()
  ),
) {

  private var attachedView: T? = null

  /** The attached view, as subclasses read it; null once it is destroyed. */
  protected val view: T?
    @JvmName("currentView") get() = attachedView
  // While this is set, a second attachView call does not start a second collector.
  private var viewLifecycleJob: Job? = null

  protected open fun onCreated() {
  }

  protected open fun onRelease() {
  }

  protected open fun onInitialized() {
  }

  protected open fun onResume() {
  }

  protected open fun onPause() {
  }

  protected open fun onStop() {
  }

  protected open fun onStart() {
  }

  protected open fun onDestroyed() {
  }

  protected open fun onViewReady(firstTime: Boolean) {
  }

  private fun onEmpty() {
  }

  // Returns null when no view is attached, and in that case the collector returns without
  // subscribing.
  private fun currentLifecycle(): SharedFlow<LifecycleView.State>? {
    return attachedView?.lifecycleStates
  }

  protected fun getView(): T? {
    return attachedView
  }

  private fun onDestroyView() {
    onRelease()
    attachedView = null
    // Cancelling this scope also stops the lifecycle collector, because the collector was launched
    // here.
    backgroundScope.cancel()
    mainScope.cancel()
    viewLifecycleJob = null
  }

  private fun subscribeToViewLifecycle() {
    if (viewLifecycleJob == null) {
      viewLifecycleJob = backgroundScope.launch {
        // The view is read when the coroutine starts, not when it is launched.
        val lifecycle = currentLifecycle() ?: return@launch
        // Each lifecycle state is forwarded to its callback on the main scope
        lifecycle.collect {
          when (it) {
            // EMPTY is handled on the background coroutine itself, and the hook it calls does
            // nothing.
            EMPTY -> onEmpty()
            CREATED -> perform { onCreated() }
            INITIALIZED -> perform { onInitialized() }
            RESUME -> perform { onResume() }
            PAUSE -> perform { onPause() }
            STOP -> perform { onStop() }
            START -> perform { onStart() }
            DESTROYED -> perform { onDestroyed() }
          }
        }
      }
    }
  }

  fun attachView(view: T, firstTime: Boolean) {
    this.attachedView = view
    view.onDestroyViewListeners.add(::onDestroyView)
    subscribeToViewLifecycle()
    onViewReady(firstTime)
  }

  // Switches to the background scope's context, so cancelling backgroundScope also cancels the
  // block.
  protected suspend fun <R> withBackground(block: suspend () -> R): R {
    return withContext(backgroundScope.coroutineContext) {
      block.invoke()
    }
  }

  // Because the scope uses a SupervisorJob, a failing block does not cancel sibling jobs.
  protected fun perform(block: suspend CoroutineScope.() -> Unit) {
    mainScope.launch { block.invoke(this) }
  }

  protected fun <R> launchBackground(execution: suspend CoroutineScope.() -> R): Job {
    return backgroundScope.launch { execution.invoke(this) }
  }

}
