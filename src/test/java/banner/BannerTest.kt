/*
 * Checks two small UI pieces. A dismissible Compose banner must call onDismiss once when tapped,
 * and the menu titles map a known item type to its string resource and an unknown type to an empty
 * string. The banner is hosted in a bare ComponentActivity and tapped with raw touch events sent
 * to the view that holds the composition.
 */
package banner

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.main.R
import menu.MenuTitles
import menuitems.MenuItemType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BannerTest {
    @Test
    fun aClickOnADismissibleBannerReachesOnDismiss() {
        var dismissed = 0
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            Banner(BannerType.Warning, "Documents pending", dismissible = true, onDismiss = { dismissed++ })
        }
        // Idling the main looper lets composition and layout finish before the tap, so the banner
        // has a size to hit.
        shadowOf(Looper.getMainLooper()).idle()

        val content = activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0)
        // A tap near the top-left corner is enough to reach the dismiss action, so the test does
        // not look for a specific button.
        tap(content, 10f, 10f)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, dismissed)
    }

    @Test
    fun menuEntriesGetTheirTitles() {
        val resources = RuntimeEnvironment.getApplication().resources
        val titles = MenuTitles(resources)
        assertEquals(resources.getString(R.string.menu_onboarding), titles.titleFor(MenuItemType.FAQS.type))
        // An unknown type falls back to an empty string rather than failing.
        assertEquals("", titles.titleFor("unknown"))
    }

    /**
     * Sends a down event and then an up event at the same point, 50 ms apart, with no move in
     * between, so the pair is read as a click.
     */
    private fun tap(view: View, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
    }
}
