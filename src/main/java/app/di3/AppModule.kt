package app.di3

import app.tracking.TrackingDi
import app.tracking.TrackingMarketingDi
import app.usecase.GetForceUpdateStateUseCase
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import trackingconfig.TrackingConfig
import trackingdata.TrackingContext
import trackingdata.TrackingStore

/**
 * Use cases and tracking.
 */
val appModule = DI.Module(name = "appModule") {
    importAll(TrackingDi.getModule(), TrackingMarketingDi.getModule())
    bind<TrackingConfig>() with singleton { TrackingConfig() }
    bind<TrackingContext>() with singleton { TrackingContext() }
    bind<TrackingStore>() with singleton { TrackingStore() }

    bind<GetForceUpdateStateUseCase>() with provider { GetForceUpdateStateUseCase(instance()) }
}
