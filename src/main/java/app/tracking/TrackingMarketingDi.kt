/*
 * Binds the marketing types and starts Adjust when the container is built. MarketingCore and
 * MarketingService are providers, so each resolve creates a fresh object, and MarketingService
 * wraps a new MarketingCore. The eager block starts Adjust in production mode, hooks activity
 * lifecycle callbacks and builds an AdjustTrackingConfig. It then registers that config on the
 * TrackerHolder. This needs TrackingDi's module in the same container to supply TrackerHolder, and
 * Context, Application and TrackingContext to be bound.
 */
package app.tracking

import adjust.AdjustTracker
import adjust.AdjustTrackingConfig
import adjustlifecycle.AdjustLifecycleCallbacks
import android.app.Application
import android.content.Context
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import config.BuildConfigToken
import marketing.MarketingCore
import marketing.MarketingService
import marketingimpl.MarketingProvider
import marketingimpl.MarketingProviderFactoryImpl
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.eagerSingleton
import org.kodein.di.instance
import org.kodein.di.provider
import trackerholder.TrackerHolder
import trackingdata.TrackingContext

object TrackingMarketingDi {

    private val module = DI.Module("trackingMarketingModule") {
        bind<MarketingCore>() with provider {
            MarketingProvider(MarketingProviderFactoryImpl())
        }

        bind<MarketingService>() with provider {
            // instance() infers MarketingCore from the constructor's parameter type.
            MarketingService(instance())
        }

        // Starts Adjust once the container is ready and registers its tracker
        eagerSingleton {
            val appToken = BuildConfigToken.tokens().adjustAppToken()
            // The same app token is used here and in AdjustTrackingConfig below.
            Adjust.onCreate(
                AdjustConfig(
                    instance<Context>(),
                    appToken,
                    AdjustConfig.ENVIRONMENT_PRODUCTION,
                )
            )
            instance<Application>().registerActivityLifecycleCallbacks(AdjustLifecycleCallbacks())
            // Fetched only after onCreate above, so the tracker gets the instance created from
            // this configuration.
            val defaultInstance = Adjust.getDefaultInstance()
            val tracker = AdjustTrackingConfig(
                appToken,
                defaultInstance,
                instance<TrackingContext>(),
                instance<MarketingService>(),
                AdjustTracker(),
                instance<Context>(),
            )
            // This adds the Adjust tracker to the holder singleton, next to the TrackingAnalytics
            // sink.
            instance<TrackerHolder>().register(tracker)
        }
    }

    fun getModule(): DI.Module = module
}
