package common

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import kotlin.reflect.KClass

/** The tag a fragment of this class is added under. */
fun KClass<*>.fragmentTag(): String = java.name

fun View.visible() {
    visibility = View.VISIBLE
}

/** Takes the view out of the layout. */
fun View.incognizant() {
    visibility = View.GONE
}

/** Hides the view but keeps its space in the layout. */
fun View.invisible() {
    visibility = View.INVISIBLE
}

/** Sets the fragment's arguments from key-value pairs. */
fun <F : Fragment> F.putArgs(vararg arguments: Pair<String, Any?>): F = apply { this.arguments = bundleOf(*arguments) }
