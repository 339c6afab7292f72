package adjust

import android.content.Context
import app.analytics.AnalyticsSink
import app.analytics.event.AnalyticsEvent
import com.adjust.sdk.AdjustInstance
import marketing.MarketingService
import trackingdata.TrackingContext

/**
 * Marketing tracker: sends events to the attribution SDK once it runs with an app token.
 */
class AdjustTrackingConfig(
    private val appToken: String,
    private val instance: AdjustInstance,
    private val trackingContext: TrackingContext,
    private val marketingService: MarketingService,
    private val adjustTracker: AdjustTracker,
    private val context: Context,
) : AnalyticsSink {
    override val isEnabled: Boolean get() = appToken.isNotEmpty() && instance.isEnabled()

    override fun track(event: AnalyticsEvent) {
        adjustTracker.track(instance, event.name)
    }
}
