/*
 * Shows the Compose detail screen for one subscription, whose id comes from the "subscriptionId"
 * query parameter of the launching intent's data URI. The view model is resolved through Kodein
 * from the activity's own di, which is built by getDi() on first use. onCreate wraps the screen in
 * a ComposeView and sets it as the content view.
 */
package seat.code.emobility.subscriptions.ui.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.di3.getDi
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.viewmodel.viewModel
import subscriptions.compose.SubscriptionDetailScreen
import app.subscriptions.viewmodel.SubscriptionViewModel as SubscriptionDetailViewModel

/**
 * The activity class which shows the detail screen
 * for an existing subscription.
 */
class SubscriptionDetailActivity : AppCompatActivity(), DIAware {

    override val di: DI by lazy { getDi() }

    private val viewModel: SubscriptionDetailViewModel by viewModel()

    /**
     * This getter is re-read on every access and is not cached; if the data URI or the parameter
     * is missing, it throws IllegalArgumentException when the screen is first composed.
     */
    private val subscriptionId: String
        get() = intent.data?.getQueryParameter("subscriptionId")
            ?: throw IllegalArgumentException("The subscription id argument must not be null.")

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        val composeView = ComposeView(this)

        // The composition is disposed when the lifecycle of the view tree's owner is destroyed.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

        composeView.setContent {
            SubscriptionDetailScreen(
                viewModel,
                subscriptionId
            )
        }

        setContentView(composeView)
    }
}
