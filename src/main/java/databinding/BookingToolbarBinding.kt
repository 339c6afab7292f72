/*
 * Gives a screen typed access to the booking toolbar's views. inflate builds the layout, attaches
 * it on request and looks each view up by id once, so later code reads properties instead of
 * searching the view tree.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import base.ScreenBinding
import resources.R

/** The views of resources.R.layout.fragment_booking_toolbar. */
class BookingToolbarBinding private constructor(
    override val root: View,
    val bookingToolbar: View,
    val mapMenuButton: ImageView,
    val optionsButton: View,
    val timeCounterValue: TextView,
    val timeCounterLabel: TextView,
    val toolbarTimeCounterIcon: ImageView,
    val toolbarBackground: View,
    val pausedBanner: View,
) : ScreenBinding {

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BookingToolbarBinding {
            // Inflating with attachToRoot false returns the layout's own top view rather than the
            // parent, and that top view is what root must hold. Attaching happens on the next
            // line.
            val root = inflater.inflate(R.layout.fragment_booking_toolbar, parent, false)
            if (attachToParent) parent?.addView(root)
            // requireViewById throws IllegalArgumentException if an id is missing from the layout,
            // so a broken layout fails here rather than on first use.
            return BookingToolbarBinding(
                root,
                ViewCompat.requireViewById(root, R.id.bookingToolbar),
                ViewCompat.requireViewById(root, R.id.mapMenuButton),
                ViewCompat.requireViewById(root, R.id.optionsButton),
                ViewCompat.requireViewById(root, R.id.timeCounterValue),
                ViewCompat.requireViewById(root, R.id.timeCounterLabel),
                ViewCompat.requireViewById(root, R.id.toolbarTimeCounterIcon),
                ViewCompat.requireViewById(root, R.id.toolbarBackground),
                ViewCompat.requireViewById(root, R.id.pausedBanner),
            )
        }
    }
}
