/*
 * Inflates the contact support layout and keeps its toolbar and recycler view as typed properties,
 * each found once by id. When attachToParent is true but parent is null, the view is built and
 * attached nowhere.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import base.ScreenBinding
import contactsupport.R

/** The views of contactsupport.R.layout.fragment_contact_support. */
class FragmentContactSupportBinding private constructor(
    override val root: View,
    val toolbar: Toolbar,
    val recyclerView: RecyclerView,
) : ScreenBinding {

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentContactSupportBinding {
            val root = inflater.inflate(R.layout.fragment_contact_support, parent, false)
            if (attachToParent) parent?.addView(root)
            // Each found view is cast to its property type, so the layout's toolbar must be an
            // android.widget.Toolbar. A missing id throws IllegalArgumentException.
            return FragmentContactSupportBinding(
                root,
                ViewCompat.requireViewById(root, R.id.toolbar),
                ViewCompat.requireViewById(root, R.id.recyclerView),
            )
        }
    }
}
