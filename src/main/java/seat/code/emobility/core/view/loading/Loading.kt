/*
 * Adds a centred ProgressBar to the parent of a fragment's view and removes it again, finding it
 * by its tag.
 */
package seat.code.emobility.core.view.loading

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.Fragment

/** A progress indicator over a fragment's content while it waits. */
class Loading {
    fun show(fragment: Fragment) {
        // Nothing happens before the fragment has a view, or when that view's parent is not a
        // ViewGroup.
        val container = fragment.view?.parent as? ViewGroup ?: return
        // The tag check keeps repeated calls from stacking several indicators.
        if (container.findViewWithTag<ProgressBar>(TAG) != null) return
        container.addView(
            ProgressBar(fragment.requireContext()).apply { tag = TAG },
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER),
        )
    }

    fun hide(fragment: Fragment) {
        val container = fragment.view?.parent as? ViewGroup ?: return
        container.findViewWithTag<ProgressBar>(TAG)?.let(container::removeView)
    }

    private companion object {
        const val TAG = "loading"
    }
}
