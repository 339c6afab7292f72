package base

import android.view.View

/** A screen's inflated views, reached through their root. */
interface ScreenBinding {
    val root: View
}
