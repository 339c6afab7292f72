/*
 * Binds the reservation countdown layout. inflate creates it, attaches it when asked and looks up
 * each needed child once by id, so the screen updates the title and countdown text through typed
 * properties.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import base.ScreenBinding
import reservationcountdown.R

/** The views of reservationcountdown.R.layout.fragment_reservation_countdown. */
class ReservationCountdownBinding private constructor(
    override val root: View,
    val mapMenuButton: View,
    val optionsButton: View,
    val titleText: TextView,
    val countdownContainer: View,
    val countdownText: TextView,
) : ScreenBinding {

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ReservationCountdownBinding {
            val root = inflater.inflate(R.layout.fragment_reservation_countdown, parent, false)
            if (attachToParent) parent?.addView(root)
            // A missing id throws IllegalArgumentException. A view whose class does not match its
            // property, such as a titleText that is not a TextView, throws ClassCastException.
            return ReservationCountdownBinding(
                root,
                ViewCompat.requireViewById(root, R.id.mapMenuButton),
                ViewCompat.requireViewById(root, R.id.optionsButton),
                ViewCompat.requireViewById(root, R.id.titleText),
                ViewCompat.requireViewById(root, R.id.countdownContainer),
                ViewCompat.requireViewById(root, R.id.countdownText),
            )
        }
    }
}
