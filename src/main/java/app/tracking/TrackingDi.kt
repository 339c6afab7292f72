/*
 * Sets up a Kodein module with two singletons: an analytics client and a tracker holder. The
 * client is set up with the analytics API key and foreground tracking. The holder's only sink is a
 * TrackingAnalytics built from that client plus config, context and store. Context, Application,
 * TrackingConfig, TrackingContext and TrackingStore must be bound in the same container, or
 * resolution fails.
 */
package app.tracking

import analytics.Analytics
import analytics.AnalyticsClient
import analyticstracker.TrackingAnalytics
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import config.BuildConfigToken
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton
import app.analytics.AnalyticsSink as Tracker
import trackerholder.TrackerHolder
import trackerholder.TrackerList
import trackingconfig.TrackingConfig
import trackingdata.TrackingContext
import trackingdata.TrackingStore

object TrackingDi {

    @SuppressLint("MissingPermission")
    private val module = DI.Module("trackingModule") {
        // As a singleton, initialization runs once, on the first request for AnalyticsClient, and
        // every later resolve gets that instance.
        bind<AnalyticsClient>() with singleton {
            Analytics.getInstance()
                .initialize(instance<Context>(), BuildConfigToken.tokens().analyticsApiKey())
                .enableForegroundTracking(instance<Application>())
        }

        bind<TrackerHolder>() with singleton {
            // The list starts with this one sink; TrackingMarketingDi later passes its Adjust
            // tracker to register on this same holder.
            TrackerList(
                mutableListOf<Tracker>(
                    TrackingAnalytics(
                        BuildConfigToken.flags().isEnabled(),
                        BuildConfigToken.tokens().analyticsApiKey(),
                        instance<AnalyticsClient>(),
                        instance<TrackingConfig>(),
                        instance<TrackingContext>(),
                        instance<TrackingStore>(),
                    )
                )
            )
        }
    }

    fun getModule(): DI.Module = module
}
