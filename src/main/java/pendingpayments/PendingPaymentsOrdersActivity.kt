package pendingpayments

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.di3.getDi
import org.kodein.di.compose.withDI

/** Serves the pending-payment-orders route: the user's unpaid orders and paying them. */
class PendingPaymentsOrdersActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { withDI(getDi()) { PendingPaymentsOrdersScreen() } }
    }
}
