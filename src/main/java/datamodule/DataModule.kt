package datamodule

import android.app.Application
import apimodule.ApiModuleProvider
import android.content.Context
import android.content.SharedPreferences
import app.datasource.AnonymousTokenPreferencesDataSource
import app.datasource.ItemListDataSourceImpl
import app.datasource.PreferencesDataSource
import app.datasource.ResetDataSourceImpl
import app.di2.ServiceBindingBetaOneValue
import app.di2.ServiceBindingDeltaZero
import app.di2.ServiceBindingGammaOne
import app.repository.AppUpdateRepository
import app.repository.AppUpdateRepositoryImpl
import app.repository.BookingDatesRepository
import app.repository.InMemoryPoiRepository
import app.repository.ItemListRepository
import app.repository.NotifierRepository
import app.repository.NotifierRepositoryImpl
import app.repository.PoiRepository
import app.repository.ResetRepository
import app.repository.ResetRepositoryImpl
import app.repository.ResetStateRepository
import app.repository.StateRepository
import app.repository.VehicleOptionsRepository
import app.repository.VehicleOptionsRepositoryImpl
import app.repository.VehicleRulesRepository
import app.repository.VehicleRulesRepositoryImpl
import app.repository.VisibilityRepository
import app.repository.VisibilityRepositoryImpl
import backend.BookingPollingService
import backend.InMemoryVehicleOptionsDataSource
import backend.ProjectTokenService
import c60.AnonymousTokenDataSource
import c60.ItemListDataSource
import c60.ResetDataSource
import c60.VehicleOptionsDataSource
import clock.DateTimeProvider
import h60.BookingDates
import kotlinx.coroutines.flow.MutableStateFlow
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import order.OrderApiRepository
import order.OrderRepository
import preferences.AppPreferences
import preferences.SessionPreferences
import reporting.ExceptionReport
import reporting.LoggedExceptionReport

/**
 * Repositories and their data sources.
 */
val dataModule = DI.Module(name = "dataModule") {
    import(ApiModuleProvider.getModule())
    bind<ExceptionReport>() with singleton { LoggedExceptionReport() }
    bind<SessionPreferences>() with singleton { SessionPreferences(instance()) }
    bind<AppPreferences>() with provider { AppPreferences(instance()) }
    bind<OrderRepository>() with provider { OrderApiRepository(instance()) }

    // The preferences and their readers hold nothing of their own, so each use gets the running
    // application's store.
    bind<SharedPreferences>() with provider { instance<Application>().getSharedPreferences("app_data", Context.MODE_PRIVATE) }
    bind<PreferencesDataSource>() with provider { PreferencesDataSource(instance()) }
    bind<AnonymousTokenDataSource>() with provider { AnonymousTokenPreferencesDataSource(instance()) }

    bind<AppUpdateRepository>() with singleton { AppUpdateRepositoryImpl(instance(), instance("coroutine_scope:bg")) }
    bind<StateRepository>() with singleton { ResetStateRepository() }
    bind<ResetDataSource>() with singleton { ResetDataSourceImpl() }
    bind<ResetRepository>() with singleton { ResetRepositoryImpl(instance()) }

    bind<DateTimeProvider>() with provider { DateTimeProvider() }
    bind<BookingDates>() with provider(creator = ServiceBindingBetaOneValue)
    bind<BookingDatesRepository>() with singleton(creator = ServiceBindingGammaOne)

    bind<ItemListDataSource>() with singleton { ItemListDataSourceImpl() }
    bind<ItemListRepository>() with singleton(creator = ServiceBindingDeltaZero)
    bind<PoiRepository>() with singleton { InMemoryPoiRepository(MutableStateFlow(null), emptyList()) }
    bind<VisibilityRepository>() with singleton { VisibilityRepositoryImpl(MutableStateFlow(false)) }
    bind<NotifierRepository>() with singleton { NotifierRepositoryImpl() }

    bind<VehicleOptionsDataSource>() with singleton { InMemoryVehicleOptionsDataSource() }
    bind<VehicleOptionsRepository>() with provider { VehicleOptionsRepositoryImpl(instance()) }
    bind<VehicleRulesRepository>() with provider { VehicleRulesRepositoryImpl(instance()) }
    bind<BookingPollingService>() with singleton { BookingPollingService() }
    bind<ProjectTokenService>() with singleton { ProjectTokenService() }
}
