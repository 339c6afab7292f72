/*
 * Hosts the subscriptions list screen in Compose and gives it the app's Kodein container through
 * withDI, so the composable resolves its own dependencies and the activity holds no view model.
 */
package seat.code.emobility.subscriptions.ui.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.di3.getDi
import org.kodein.di.compose.withDI
import subscriptions.compose.SubscriptionsScreenSingletons

class SubscriptionsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        val composeView = ComposeView(this)

        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        // withDI makes the container from getDi() available to the composable lambda that
        // getLambda1() returns.
        composeView.setContent { withDI(getDi(), SubscriptionsScreenSingletons.getLambda1()) }

        setContentView(composeView)
    }
}
