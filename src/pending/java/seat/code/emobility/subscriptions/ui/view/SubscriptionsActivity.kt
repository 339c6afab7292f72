package seat.code.emobility.subscriptions.ui.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.r3_2
import subscriptionsscreen.SubscriptionsComposables

class SubscriptionsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        val composeView = ComposeView(this)

        composeView.setViewCompositionStrategy(r3_2.c_2.b)
        composeView.setContent(SubscriptionsComposables.content())

        setContentView(composeView)
    }
}
