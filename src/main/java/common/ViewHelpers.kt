package common

import android.view.View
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
