/*
 * Defines the app's top-level Kodein module. It imports the tracking, marketing, cyviVo and
 * trip-onboarding modules. It then binds shared tracking state, the user session, the
 * selected-user-service flow, the use cases for main state, booking, visibility, notifiers, POIs
 * and anonymous tokens, and the navigation requisites. Singletons hold the shared state, while
 * providers build a fresh use case on each lookup over whatever they inject. Several bindings take
 * their creator from a named ServiceBinding object instead of an inline lambda.
 */
package app.di3

import app.di2.ServiceBindingAlphaOne
import app.di2.ServiceBindingBetaOne
import app.di2.ServiceBindingBetaZero
import app.di2.ServiceBindingEtaOne
import app.di2.ServiceBindingEtaZero
import app.di2.ServiceBindingZetaOne
import app.di2.ServiceBindingZetaZero
import app.analytics.AnalyticsSink
import app.config.AppConfig
import app.cyvivo.di.module as cyviVoModule
import app.onboarding.TripOnboardingModule
import app.onboarding2.MandatoryUpdateRequisite
import app.onboarding2.OnboardingRequisiteWithoutVehicleInfo
import app.onboarding2.ScheduledOnboardingRequisite
import app.onboarding2.SignInRequisite
import app.onboarding2.UserServiceEntryRequisite
import app.onboarding2.UserServiceEntryRequisiteVariant
import app.tracking.TrackingDi
import app.tracking.TrackingMarketingDi
import app.usecase.BookingHolderUseCase
import app.usecase.CollectMainStateWithServiceUseCase
import app.usecase.GetAnonymousTokenUseCase
import app.usecase.GetBookingPriceUseCase
import app.usecase.GetForceUpdateStateUseCase
import app.usecase.GetMainStateUseCase
import app.usecase.IsVisibleUseCase
import app.usecase.LoadPoisStreamUseCase
import app.usecase.MainStateFlowUseCase
import app.usecase.MainStateStoreUseCase
import app.usecase.NotifierEventsUseCase
import app.usecase.RequestAnonymousTokenUseCase
import app.usecase.ResetAppDataUseCase
import app.usecase.ResetAppDataWithTokenUseCase
import app.usecase.SavePoisUseCase
import app.usecase.SetStatusUseCase
import app.usecase.SetVisibleUseCase
import app.usecase.SyncDataUseCase
import app.usecase.UnitEventsUseCase
import app.usecase.UpdateNotifierChangeUseCase
import app.usecase.VehicleSelectionRulesUseCase
import app.usecase.VehicleStateUseCase
import app.usecase.VisibilityStateUseCase
import booking.StartBookingPollingUseCase
import booking.StopBookingPollingUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindProvider
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import projectusecase.RemoteAnonymousTokenUseCase
import session.UserSession
import trackerholder.TrackerHolder
import trackerholder.TrackerList
import trackingconfig.TrackingConfig
import trackingdata.TrackingContext
import trackingdata.TrackingStore
import userservice.SelectedUserServiceStreamUseCase
import userservice.domain.model.UserService

/**
 * Use cases, route requisites and tracking.
 */
val appModule = DI.Module(name = "appModule") {
    // All four modules are imported together, so their bindings join this module's in one
    // container.
    importAll(TrackingDi.getModule(), TrackingMarketingDi.getModule(), cyviVoModule, TripOnboardingModule.getModule())
    // One config, context and store per container, shared by every binding that asks for them.
    bind<TrackingConfig>() with singleton { TrackingConfig() }
    bind<TrackingContext>() with singleton { TrackingContext() }
    bind<TrackingStore>() with singleton { TrackingStore() }
    // Screens track through the holder's list, which hands each event to the enabled trackers.
    bind<AnalyticsSink>() with singleton { instance<TrackerHolder>() as TrackerList }

    // One session for the whole app; SignInRequisite reads its sign-in state.
    bind<UserSession>() with singleton { UserSession() }
    // The selected user service starts as null and is a singleton, so every reader and writer
    // shares one flow.
    bind<MutableStateFlow<UserService?>>() with singleton { MutableStateFlow(null) }
    bind<SelectedUserServiceStreamUseCase>() with provider { SelectedUserServiceStreamUseCase(instance()) }

    // bindProvider takes the bound type from the creator's return type.
    bindProvider(creator = ServiceBindingAlphaOne)
    // Each main-state use case is rebuilt on every lookup around a single injected dependency.
    bind<GetMainStateUseCase>() with provider { GetMainStateUseCase(instance()) }
    bind<MainStateFlowUseCase>() with provider { MainStateFlowUseCase(instance()) }
    bind<MainStateStoreUseCase>() with provider { MainStateStoreUseCase(instance()) }
    // A named creator runs on every lookup, just as the inline lambdas do.
    bind<ResetAppDataUseCase>() with provider(creator = ServiceBindingBetaOne)
    bind<ResetAppDataWithTokenUseCase>() with provider(creator = ServiceBindingBetaZero)
    bind<UnitEventsUseCase>() with provider(creator = ServiceBindingEtaZero)
    bind<SyncDataUseCase>() with provider { SyncDataUseCase(instance()) }
    // Both dependencies are resolved by the constructor's parameter types.
    bind<CollectMainStateWithServiceUseCase>() with provider { CollectMainStateWithServiceUseCase(instance(), instance()) }

    // Booking-price and booking-holder use cases come from named creators; the visibility and
    // notifier use cases below take one dependency each.
    bind<GetBookingPriceUseCase>() with provider(creator = ServiceBindingZetaOne)
    bind<BookingHolderUseCase>() with provider(creator = ServiceBindingEtaOne)
    bind<IsVisibleUseCase>() with provider { IsVisibleUseCase(instance()) }
    bind<SetVisibleUseCase>() with provider { SetVisibleUseCase(instance()) }
    bind<VisibilityStateUseCase>() with provider { VisibilityStateUseCase(instance()) }
    bind<SetStatusUseCase>() with provider { SetStatusUseCase(instance()) }
    bind<NotifierEventsUseCase>() with provider { NotifierEventsUseCase(instance()) }
    bind<UpdateNotifierChangeUseCase>() with provider { UpdateNotifierChangeUseCase(instance()) }
    // Saving POIs uses a named creator, while loading the POI stream takes two injected
    // dependencies.
    bind<SavePoisUseCase>() with provider(creator = ServiceBindingZetaZero)
    bind<LoadPoisStreamUseCase>() with provider { LoadPoisStreamUseCase(instance(), instance()) }
    // The remote, get and request token use cases are each rebuilt on every lookup.
    bind<RemoteAnonymousTokenUseCase>() with provider { RemoteAnonymousTokenUseCase(instance()) }
    bind<GetAnonymousTokenUseCase>() with provider { GetAnonymousTokenUseCase(instance()) }
    bind<RequestAnonymousTokenUseCase>() with provider { RequestAnonymousTokenUseCase(instance()) }

    // Start and stop polling are bound separately, and each is built fresh on every lookup.
    bind<StartBookingPollingUseCase>() with provider { StartBookingPollingUseCase(instance()) }
    bind<StopBookingPollingUseCase>() with provider { StopBookingPollingUseCase(instance()) }

    // Vehicle state takes two dependencies, resolved by type.
    bind<VehicleStateUseCase>() with provider { VehicleStateUseCase(instance(), instance()) }
    // This build is not the partner brand, whose motorcycles all follow the onboarding rules.
    bind<VehicleSelectionRulesUseCase>() with provider { VehicleSelectionRulesUseCase(instance(), instance(), isWemove = false) }

    // A requisite is checked again on each navigation; the entry steps count their checks, so
    // each one is kept.
    bind<MandatoryUpdateRequisite>() with provider { MandatoryUpdateRequisite(instance()) }
    // A provider, so every lookup gets a new SignInRequisite; it keeps no state beyond the session
    // it reads.
    bind<SignInRequisite>() with provider { SignInRequisite(instance()) }
    // A singleton, unlike the update and sign-in requisites, so any state it holds carries across
    // lookups.
    bind<UserServiceEntryRequisite>() with singleton { UserServiceEntryRequisite(instance()) }
    bind<UserServiceEntryRequisiteVariant>() with singleton { UserServiceEntryRequisiteVariant(instance()) }
    bind<OnboardingRequisiteWithoutVehicleInfo>() with singleton { OnboardingRequisiteWithoutVehicleInfo(instance(), instance()) }
    // The car-onboarding flag is read once, when the singleton is first built; AppConfig's
    // Features returns true here.
    bind<ScheduledOnboardingRequisite>() with singleton {
        ScheduledOnboardingRequisite(instance(), instance(), AppConfig.features().isCarOnboardingEnabled())
    }
}
