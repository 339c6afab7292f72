package app.di3

import app.onboarding2.MandatoryUpdateRequisite
import app.onboarding2.SignInRequisite
import app.onboarding2.UserServiceEntryRequisite
import app.onboarding2.UserServiceEntryRequisiteVariant
import app.tracking.TrackingDi
import app.tracking.TrackingMarketingDi
import app.usecase.GetForceUpdateStateUseCase
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import session.UserSession
import trackingconfig.TrackingConfig
import trackingdata.TrackingContext
import trackingdata.TrackingStore
import kotlinx.coroutines.flow.MutableStateFlow
import userservice.SelectedUserServiceStreamUseCase
import userservice.domain.model.UserService

/**
 * Use cases, route requisites and tracking.
 */
val appModule = DI.Module(name = "appModule") {
    importAll(TrackingDi.getModule(), TrackingMarketingDi.getModule())
    bind<TrackingConfig>() with singleton { TrackingConfig() }
    bind<TrackingContext>() with singleton { TrackingContext() }
    bind<TrackingStore>() with singleton { TrackingStore() }

    bind<UserSession>() with singleton { UserSession() }
    bind<MutableStateFlow<UserService?>>() with singleton { MutableStateFlow(null) }

    bind<GetForceUpdateStateUseCase>() with provider { GetForceUpdateStateUseCase(instance()) }
    bind<SelectedUserServiceStreamUseCase>() with provider { SelectedUserServiceStreamUseCase(instance()) }

    // A requisite is checked again on each navigation; the entry steps count their checks, so
    // each one is kept.
    bind<MandatoryUpdateRequisite>() with provider { MandatoryUpdateRequisite(instance()) }
    bind<SignInRequisite>() with provider { SignInRequisite(instance()) }
    bind<UserServiceEntryRequisite>() with singleton { UserServiceEntryRequisite(instance()) }
    bind<UserServiceEntryRequisiteVariant>() with singleton { UserServiceEntryRequisiteVariant(instance()) }
}
