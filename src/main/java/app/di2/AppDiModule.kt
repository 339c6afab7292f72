/*
 * Registers the app's dependency graph as one Kodein builder block that maps repository, use-case,
 * clock, data, navigation and coroutine-scope types to concrete classes. Running the block builds
 * nothing. Each binding's lambda runs on the first request for its type when bound as a singleton,
 * or on every request when bound as a provider. The instance() calls inside a lambda pull
 * dependencies from the same container at that moment. A lookup therefore travels from a use case
 * down into repositories. Singleton bindings such as the status, POI, anonymous token, sync and
 * cache repositories hold state shared by every consumer, while provider bindings hand out fresh
 * objects each time.
 */
package app.di2

import android.app.Application
import androidx.lifecycle.ViewModelProvider
import app.repository.AnonymousTokenRepository
import app.repository.AnonymousTokenRepositoryImpl
import app.repository.AppUpdateRepository
import app.repository.AppUpdateRepositoryImpl
import app.repository.BookingDatesRepository
import app.repository.BookingDatesRepositoryImpl
import app.repository.CacheRepository
import app.repository.DriverMainRepository
import app.repository.DriverMainRepositoryImpl
import app.repository.InMemoryPoiRepository
import app.repository.InMemoryProfileRepository
import app.repository.NotifierRepository
import app.repository.NotifierRepositoryImpl
import app.repository.PoiRepository
import app.repository.ResetRepository
import app.repository.ResetRepositoryImpl
import app.repository.ResetStateRepository
import app.repository.ServiceRepository
import app.repository.StateRepository
import app.repository.StatusRepository
import app.repository.StatusRepositoryImpl
import app.repository.SyncRepository
import app.repository.SyncRepositoryImpl
import app.repository.UserRepository
import app.repository.VehicleOptionsRepository
import app.repository.VehicleOptionsRepositoryImpl
import app.repository.VisibilityRepository
import app.repository.VisibilityRepositoryImpl
import app.usecase.AppLifecycleHolder
import app.usecase.BookingHolderUseCase
import app.usecase.ClearSelectionUseCase
import app.usecase.CollectMainStateWithServiceUseCase
import app.usecase.GetAnonymousTokenUseCase
import app.usecase.GetBookingPriceUseCase
import app.usecase.GetBookingStateUseCase
import app.usecase.GetCurrentBookingUseCase
import app.usecase.GetForceUpdateStateUseCase
import app.usecase.GetMainStateUseCase
import app.usecase.GetPoiListUseCase
import app.usecase.GetPoisUseCase
import app.usecase.GetSavedPoisUseCase
import app.usecase.HomeStateUseCase
import app.usecase.IsVisibleUseCase
import app.usecase.LoadPoisStreamUseCase
import app.usecase.MainStateFlowUseCase
import app.usecase.MainStateStoreUseCase
import app.usecase.NotifierEventsUseCase
import app.usecase.RepositoryHolderUseCase
import app.usecase.RequestAnonymousTokenUseCase
import app.usecase.ResetAppDataUseCase
import app.usecase.ResetAppDataWithTokenUseCase
import app.usecase.SavePoisUseCase
import app.usecase.SelectPoiUseCase
import app.usecase.SelectedPoiFlowUseCase
import app.usecase.SetStatusUseCase
import app.usecase.SetVisibleUseCase
import app.usecase.SyncDataUseCase
import app.usecase.UnitEventsUseCase
import app.usecase.UpdateNotifierChangeUseCase
import app.usecase.VehicleSelectionRulesUseCase
import app.usecase.VehicleStateUseCase
import app.usecase.VisibilityStateUseCase
import clock.DateTimeProvider
import clock.MonotonicTicker
import clock.Ticker
import clock.Zone
import navigation.Navigator
import app.analytics.AnalyticsSink
import trackerholder.TrackerHolder
import trackerholder.TrackerList
import h60.DriverMainState
import kotlinx.coroutines.flow.MutableStateFlow
import data.AlwaysOnlineNetwork
import data.Config
import data.DefaultConfig
import data.InMemoryPreferences
import data.InMemoryStorage
import logging.Logger
import data.Network
import data.Preferences
import data.Session
import data.SessionImpl
import data.StaticTheme
import data.Storage
import data.Theme
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindProvider
import org.kodein.di.bindSingleton
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import session.UserSession
import viewmodel.ViewModelFactory

/**
 * Kept as a DI.Builder extension lambda so it can be applied inside a container's builder. The
 * Application binding calls checkNotNull on its first lookup, so resolving it while
 * getApplication() returns null throws IllegalStateException. The two CoroutineScope bindings
 * differ only by tag, and a lookup must pass the exact tag string, as the app update repository
 * below does with coroutine_scope:bg. Because that binding is a provider, each resolution gets a
 * new IO scope. Lambdas given to bindProvider bind their own return type, so those entries
 * register the concrete use-case classes themselves.
 */
internal val AppDiModule1: DI.Builder.() -> Unit = {
    bind<Application>() with singleton { checkNotNull(getApplication()) }
    bind<CoroutineScope>(tag = "coroutine_scope:main") with provider { MainScope() }
    bind<CoroutineScope>(tag = "coroutine_scope:bg") with provider { CoroutineScope(Dispatchers.IO) }
    bind<ViewModelProvider.Factory>() with provider { ViewModelFactory(instance()) }

    bind<File>() with singleton { instance<Application>().cacheDir }
    bind<UserSession>() with provider { UserSession() }
    bind<Ticker>() with provider { MonotonicTicker() }
    bind<StateRepository>() with singleton { ResetStateRepository() }
    bind<DriverMainRepository>() with singleton { DriverMainRepositoryImpl(MutableStateFlow(DriverMainState())) }
    bind<Navigator>() with singleton { Navigator() }
    bind<AnalyticsSink>() with singleton { instance<TrackerHolder>() as TrackerList }

    bind<ResetRepository>() with provider {
        // Bound with provider, so each ResetRepository lookup builds a new ResetRepositoryImpl.
        // Its single instance() argument is resolved by the constructor parameter's type at that
        // moment, not when the module is declared.
        ResetRepositoryImpl(instance())
    }
    bind<StatusRepository>() with singleton { StatusRepositoryImpl(instance()) }
    bind<Session>() with provider { SessionImpl() }

    bind<ResetAppDataUseCase>() with provider {
        // The named argument ties instance() to the repository parameter, and that parameter's
        // declared type decides which binding Kodein resolves. A missing binding for that type
        // fails when the use case is looked up, not when the builder runs.
        ResetAppDataUseCase(repository = instance())
    }
    bind<ResetAppDataWithTokenUseCase>() with provider {
        // Both arguments are resolved independently and in constructor order, each by its own
        // parameter type. Where a parameter's type is provider-bound, this use case receives an
        // object no other consumer holds.
        ResetAppDataWithTokenUseCase(instance(), instance())
    }
    bind<GetMainStateUseCase>() with provider { GetMainStateUseCase(instance()) }
    bind<MainStateFlowUseCase>() with provider { MainStateFlowUseCase(instance()) }
    bind<MainStateStoreUseCase>() with provider { MainStateStoreUseCase(instance()) }
    bind<RepositoryHolderUseCase>() with provider { RepositoryHolderUseCase(instance()) }
    bind<BookingDatesRepository>() with singleton {
        // As a singleton, this repository resolves the date-time provider once. That is a provider
        // binding, yet the same object stays in use for the container's lifetime.
        ServiceBindingGammaOne(this)
    }
    bind<GetBookingStateUseCase>() with provider { GetBookingStateUseCase(instance()) }
    bind<GetCurrentBookingUseCase>() with provider { GetCurrentBookingUseCase(instance()) }
    bind<GetBookingPriceUseCase>() with provider { GetBookingPriceUseCase(instance()) }
    bind<BookingHolderUseCase>() with provider { BookingHolderUseCase(instance()) }
    bind<VehicleStateUseCase>() with provider { VehicleStateUseCase(instance(), instance()) }
    bind<CollectMainStateWithServiceUseCase>() with provider { CollectMainStateWithServiceUseCase(instance(), instance()) }

    bind<DateTimeProvider>() with provider { DateTimeProvider() }
    bind<Zone>() with provider { Zone() }

    bind<Storage>() with provider { InMemoryStorage() }
    bind<Network>() with provider { AlwaysOnlineNetwork() }
    bind<PoiRepository>() with singleton { InMemoryPoiRepository(instance(), instance()) }
    bind<GetPoisUseCase>() with provider { GetPoisUseCase(instance()) }
    bind<SelectPoiUseCase>() with provider { SelectPoiUseCase(instance()) }
    bind<ClearSelectionUseCase>() with provider { ClearSelectionUseCase(instance()) }
    bind<GetPoiListUseCase>() with provider { GetPoiListUseCase(instance()) }
    bind<SelectedPoiFlowUseCase>() with provider { SelectedPoiFlowUseCase(instance()) }
    bind<LoadPoisStreamUseCase>() with provider { LoadPoisStreamUseCase(instance(), instance()) }

    bind<Config>() with provider { DefaultConfig() }
    bind<AnonymousTokenRepository>() with singleton { AnonymousTokenRepositoryImpl(instance()) }
    bind<GetAnonymousTokenUseCase>() with provider { GetAnonymousTokenUseCase(instance()) }
    bind<RequestAnonymousTokenUseCase>() with provider { RequestAnonymousTokenUseCase(instance()) }
    bind<NotifierRepository>() with provider { NotifierRepositoryImpl() }
    bind<SyncDataUseCase>() with provider { SyncDataUseCase(instance()) }
    bind<Logger>() with singleton { Logger }
    bind<UserRepository>() with provider { InMemoryProfileRepository() }

    bind<VehicleSelectionRulesUseCase>() with provider {
        // isWemove is fixed to false here, so every VehicleSelectionRulesUseCase from this
        // container sees that value, and no lookup can pass a different one. The other two
        // arguments come from the container by type.
        VehicleSelectionRulesUseCase(instance(), instance(), isWemove = false)
    }
    bind<SetStatusUseCase>() with provider { SetStatusUseCase(instance()) }
    bind<HomeStateUseCase>() with provider {
        // Every lookup builds a new use case. Dependencies bound as providers are rebuilt for it,
        // while singleton-bound ones such as the status repository are shared with
        // other consumers.
        HomeStateUseCase(repository = instance())
    }
    bind<GetSavedPoisUseCase>() with provider { GetSavedPoisUseCase(instance()) }
    bind<VisibilityRepository>() with provider { VisibilityRepositoryImpl(instance()) }
    bind<Theme>() with singleton { StaticTheme() }
    bind<VehicleOptionsRepository>() with provider { VehicleOptionsRepositoryImpl(instance()) }
    bind<SyncRepository>() with singleton {
        // As a singleton, this repository resolves its six dependencies once, on first lookup, and
        // keeps them for the container's lifetime. notifierRepository is passed by name, while the
        // first five rely on their position matching the constructor's parameter order. Any
        // provider-bound dependency captured here is a separate object from the ones later lookups
        // receive. If that parameter's type is NotifierRepository, for example, the
        // NotifierRepositoryImpl held by this repository is not the one other consumers get.
        SyncRepositoryImpl(
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            notifierRepository = instance()
        )
    }
    bind<Preferences>() with provider { InMemoryPreferences() }
    bind<SavePoisUseCase>() with provider { SavePoisUseCase(instance()) }

    bindProvider { UpdateNotifierChangeUseCase(instance()) }
    bindProvider { NotifierEventsUseCase(instance()) }
    bind<CacheRepository>() with singleton { ServiceRepository(instance(), instance()) }
    bindProvider { IsVisibleUseCase(instance()) }
    bindProvider { SetVisibleUseCase(instance()) }
    bindProvider { VisibilityStateUseCase(instance()) }
    bindProvider { UnitEventsUseCase(instance()) }
    bindProvider { AppLifecycleHolder(instance()) }
    bind<AppUpdateRepository>() with provider { AppUpdateRepositoryImpl(instance(), instance("coroutine_scope:bg")) }
    bindProvider { GetForceUpdateStateUseCase(instance()) }
}
