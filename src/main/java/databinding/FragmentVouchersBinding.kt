/*
 * Inflates the vouchers layout and exposes its ComposeView, the only child it looks up.
 * requireViewById throws if the layout lacks that id, so the failure surfaces at inflate time.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.ViewCompat
import app.main.R
import base.ScreenBinding

/** The views of R.layout.fragment_vouchers. */
class FragmentVouchersBinding private constructor(override val root: View, val compose: ComposeView) : ScreenBinding {

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentVouchersBinding {
            val root = inflater.inflate(R.layout.fragment_vouchers, parent, false)
            if (attachToParent) parent?.addView(root)
            return FragmentVouchersBinding(root, ViewCompat.requireViewById(root, R.id.compose))
        }
    }
}
