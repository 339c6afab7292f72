/*
 * Inflates the web view layout and keeps typed references to its children, each found once by id.
 * close and share are typed as plain View, so callers can attach click listeners but nothing
 * button-specific.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.view.ViewCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import base.ScreenBinding
import webview.R

/** The views of webview.R.layout.fragment_webview. */
class FragmentWebviewBinding private constructor(
    override val root: View,
    val webview: WebView,
    val close: View,
    val share: View,
    val swipeRefresh: SwipeRefreshLayout,
) : ScreenBinding {

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentWebviewBinding {
            val root = inflater.inflate(R.layout.fragment_webview, parent, false)
            // The layout is inflated unattached so that root is its own top view, and addView then
            // attaches it only when asked; with a null parent the safe call skips attaching.
            if (attachToParent) parent?.addView(root)
            return FragmentWebviewBinding(
                root,
                ViewCompat.requireViewById(root, R.id.webview),
                ViewCompat.requireViewById(root, R.id.close),
                ViewCompat.requireViewById(root, R.id.share),
                ViewCompat.requireViewById(root, R.id.swipeRefresh),
            )
        }
    }
}
