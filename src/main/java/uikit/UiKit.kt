package uikit

import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.getSystemService
import androidx.fragment.app.Fragment

private const val FADE_MILLIS = 200L

/** Shows the view, fading it in. */
fun View.fadeIn() {
    alpha = 0f
    visibility = View.VISIBLE
    animate().alpha(1f).setDuration(FADE_MILLIS)
}

/** Fades the view out, then takes it out of the layout. */
fun View.fadeOut() {
    animate().alpha(0f).setDuration(FADE_MILLIS).withEndAction { visibility = View.GONE }
}

fun Fragment.hideKeyboard() {
    val view = view ?: return
    view.context.getSystemService<InputMethodManager>()?.hideSoftInputFromWindow(view.windowToken, 0)
}
