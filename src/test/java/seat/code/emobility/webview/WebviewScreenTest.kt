/*
 * Checks the web view route end to end under Robolectric. The navigator from the DI container is
 * asked to route to an address, and the intent it starts must resolve to WebviewActivity. That
 * activity, built from the same intent, must load exactly that address. A tel link must then be
 * handed to a started activity instead of loading, and back with no page history must finish the
 * screen.
 */
package seat.code.emobility.webview

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import app.di3.getDi
import app.routes.WebViewRoutes
import navigation.Route
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import seat.code.emobility.webview.view.WebviewActivity
import testsupport.waitFor

@RunWith(RobolectricTestRunner::class)
class WebviewScreenTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun theWebViewRouteOpensTheScreenOnTheAddressItWasGiven() {
        // The query keeps a space and an ampersand, so the equality check below shows the address
        // reaches the web view unchanged, not re-encoded.
        val address = "https://webapp.example/help?topic=cars & bikes"
        // The navigator is looked up by its function type, a context plus a factory from String to
        // Route, and WebViewRoutes.factory(address) supplies that factory.
        getDi().direct.instance<(Context?, (String) -> Route) -> Unit>()(app, WebViewRoutes.factory(address))
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(WebviewActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name)

        val activity = Robolectric.buildActivity(WebviewActivity::class.java, intent).setup().get()
        val webView = activity.findViewById<WebView>(webview.R.id.webview)
        assertEquals(address, shadowOf(webView).lastLoadedUrl)

        // A phone link in the page goes to the dialer route; the page does not load it.
        val client = shadowOf(webView).webViewClient
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:+34600000000"))
        shadowOf(Looper.getMainLooper()).idle()
        // The dialer start may be recorded on the activity or on the application, so both queues
        // are watched and the activity's is read first.
        waitFor { shadowOf(app).peekNextStartedActivity() != null || shadowOf(activity).peekNextStartedActivity() != null }
        val dial = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals("tel:+34600000000", dial.dataString)

        // With no page history, back closes the screen.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
