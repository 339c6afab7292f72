/*
 * Builds a Kodein DI module that wires data sources, repositories and use cases, next to top-level
 * holders for the Application and a shared app-state flow. The module's StateFlow<AppState>
 * binding is a read-only view of the flow returned by getCoreSingleton, so values written there
 * reach consumers such as AppLifecycleHolder. Most bindings are providers, which build a new
 * instance on each lookup. The state flows, StatusRepository and AnonymousTokenRepository are
 * singletons and are shared per container.
 */
package app.di2

import android.app.Application
import app.datasource.ApiDataSource
import app.datasource.PreferencesDataSource
import h60.Status
import state.AppLifecycleState as AppState
import app.repository.AnonymousTokenRepository
import app.repository.AnonymousTokenRepositoryImpl
import app.repository.BookingDatesRepository
import app.repository.PoiRepository
import app.repository.ItemListRepository
import app.repository.ResetPersistedAppDataRepository as PersistedAppDataRepository
import app.repository.StatusRepository
import app.repository.StatusRepositoryImpl
import app.usecase.AppLifecycleHolder
import app.usecase.ClearSelectionUseCase
import app.usecase.GetBookingStateUseCase
import app.usecase.GetCurrentBookingUseCase
import app.usecase.GetPoiListUseCase
import app.usecase.GetPoisUseCase
import app.usecase.GetSavedPoisUseCase
import app.usecase.HomeStateUseCase
import app.usecase.SelectPoiUseCase
import app.usecase.SelectedPoiFlowUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindProvider
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import seat.code.emobility.api.booking.BookingApi
import seat.code.emobility.api.instrumentation.model.AppUpdateApiType
import seat.code.emobility.api.mobilityoptions.MobilityOptionsApi

/**
 * Returns the same module object on every call, so its bindings are declared only once.
 */
fun getCoreModule() = _coreModule

fun setApplication(app: Application) {
    _application = app
}

/**
 * Stays null until setApplication runs, and getApplication returns null before that.
 */
private var _application: Application? = null

/**
 * PreferencesDataSource, PoiRepository, ItemListRepository, BookingDatesRepository and both APIs
 * are not bound here, so another module in the same container must bind them or resolving these
 * bindings fails.
 */
private val _coreModule = DI.Module(
    name = "coreModule",
    init = {
        // Read-only view of the shared app state
        bind<StateFlow<AppState>>() with singleton { getCoreSingleton().asStateFlow() }
        bind<MutableStateFlow<AppUpdateApiType>>() with singleton { MutableStateFlow(AppUpdateApiType.NoUpdate) }
        bind<PersistedAppDataRepository>() with provider { PersistedAppDataRepository(instance<PreferencesDataSource>()) }
        bind<StatusRepository>() with singleton { StatusRepositoryImpl(MutableStateFlow(Status.DEACTIVATED)) }
        bind<ApiDataSource>() with provider { ApiDataSource(instance<MobilityOptionsApi>(), instance<BookingApi>()) }
        bind<AppLifecycleHolder>() with provider { AppLifecycleHolder(instance<StateFlow<AppState>>()) }

        bind<GetPoisUseCase>() with provider { GetPoisUseCase(instance<PoiRepository>()) }
        bind<SelectPoiUseCase>() with provider { SelectPoiUseCase(instance<PoiRepository>()) }
        bind<ClearSelectionUseCase>() with provider { ClearSelectionUseCase(instance<PoiRepository>()) }
        bind<SelectedPoiFlowUseCase>() with provider { SelectedPoiFlowUseCase(instance<PoiRepository>()) }
        bind<HomeStateUseCase>() with provider { HomeStateUseCase(instance<StatusRepository>()) }

        bindProvider { GetPoiListUseCase(instance<PoiRepository>()) }
        bindProvider { GetSavedPoisUseCase(instance<ItemListRepository>()) }
        bind<AnonymousTokenRepository>() with singleton { AnonymousTokenRepositoryImpl(instance()) }
        bindProvider { GetBookingStateUseCase(instance<BookingDatesRepository>()) }
        bindProvider { GetCurrentBookingUseCase(instance<BookingDatesRepository>()) }
    }
)

/**
 * Starts at AppState.Default. Although it is declared after the module, the singleton binding
 * reads it only when first resolved, after file initialisation.
 */
private val _coreSingleton: MutableStateFlow<AppState> = MutableStateFlow(AppState.Default)

fun getApplication() = _application
/**
 * Exposes the mutable flow, so whatever is emitted here is seen by every StateFlow<AppState>
 * consumer.
 */
fun getCoreSingleton() = _coreSingleton
