package common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import androidx.activity.ComponentActivity
import androidx.activity.addCallback
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import kotlin.reflect.KClass

/** The tag a fragment of this class is added under. */
fun KClass<*>.fragmentTag(): String = java.name

fun View.visible() {
    visibility = View.VISIBLE
}

/** Takes the view out of the layout. */
fun View.gone() {
    visibility = View.GONE
}

/** Hides the view but keeps its space in the layout. */
fun View.invisible() {
    visibility = View.INVISIBLE
}

/** Sets the fragment's arguments from key-value pairs. */
fun <F : Fragment> F.putArgs(vararg arguments: Pair<String, Any?>): F = apply { this.arguments = bundleOf(*arguments) }

/** An intent that starts the given activity of this app. */
fun createIntent(context: Context, activity: Class<out Activity>): Intent = Intent(context, activity)

/** Tints the image with a colour resource. */
fun ImageView.setTintResource(@ColorRes color: Int) =
    ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(ContextCompat.getColor(context, color)))

/** Runs the action on back presses while this activity's lifecycle is started, before earlier callbacks. */
fun ComponentActivity.doOnBackPressed(action: () -> Unit) {
    onBackPressedDispatcher.addCallback(this) { action() }
}
