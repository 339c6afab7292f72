/*
 * Registers the app's repositories, data sources, preferences, telematics client and checkout use
 * cases with Kodein, after importing the API module whose bindings these can use. A singleton
 * binding builds its object on first request and shares it, while a provider builds a new object
 * on each request. Several interfaces resolve through providers to one shared in-memory singleton,
 * so data written through one interface is read back through the others. Every instance() argument
 * must be bound somewhere in the assembled graph, or resolution fails when that binding is first
 * requested.
 */
package datamodule

import android.app.Application
import app.config.AppConfig
import seat.code.android.core.telematics.continental.ContinentalClient
import seat.code.android.core.telematics.continental.di.continentalClient
import seat.code.android.core.telematics.continental.domain.model.ContinentalClientConfiguration
import telematics.config.CarTelematicClientConfiguration
import apimodule.ApiModuleProvider
import android.content.Context
import android.content.SharedPreferences
import app.datasource.AnonymousTokenPreferencesDataSource
import app.datasource.ItemListDataSourceImpl
import app.datasource.PreferencesDataSource
import app.datasource.ResetDataSourceImpl
import app.datasource.ServicePassPreferencesDataSource
import app.datasource.VoucherPreferencesDataSource
import app.data.repository.ProfileRepository
import app.data.repository.ProfileRepositoryImpl
import app.data.repository.ProjectConfigurationRepository
import app.data.repository.ProjectConfigurationRepositoryImpl
import app.data.repository.ServiceHoursRepository
import app.data.repository.ServiceHoursRepositoryImpl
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
import backend.InMemoryAccountServer
import datasource.BasketDataSource
import datasource.EstimatesDataSource
import datasource.DocumentsDataSource
import model.Basket
import backend.RemoteConfigServer
import backend.InMemoryStationsServer
import stations.StationState
import stations.StationsDataSource
import backend.InMemoryVehicleOptionsDataSource
import backend.ProjectTokenService
import c60.AnonymousTokenDataSource
import c60.ItemListDataSource
import c60.ResetDataSource
import c60.VehicleOptionsDataSource
import datasource.ConfigDataSource
import datasource.CreditsDataSource
import datasource.ProfileDataSource
import seat.code.emobility.api.booking.BookingApi
import seat.code.emobility.api.mobilityoptions.MobilityOptionsApi
import storage.LocalStorage
import datasource.ProjectConfigurationDataSource
import datasource.ServiceHoursDataSource
import datasource.ServiceLocalDataSource
import datasource.ServiceRemoteDataSource
import datasource.SubscriptionsRemoteDataSource
import datasource.VoucherLocalDataSource
import datasource.VoucherRemoteDataSource
import clock.DateTimeProvider
import h60.BookingDates
import kotlinx.coroutines.flow.MutableStateFlow
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import onboardingdata.VehicleRepository
import order.OrderApiRepository
import order.OrderRepository
import preferences.AppPreferences
import preferences.SessionPreferences
import reporting.ExceptionReport
import reporting.LoggedExceptionReport
import checkout.ClearSelectedPassUseCase
import checkout.FetchPassesUseCase
import checkout.GetCurrentTariffUseCase
import checkout.GetPassByIdUseCase
import checkout.GetPassListUseCase
import checkout.GetPassStateUseCase
import checkout.GetSelectedPassUseCase
import checkout.GetSelectedValidVoucherUseCase
import checkout.GetSelectedVoucherUseCase
import checkout.GetVoucherListUseCase
import checkout.SaveSelectedPassUseCase
import checkout.SaveSelectedVoucherUseCase
import checkout.SyncRepositoryUseCase
import checkout.GetSubscriptionsUseCase
import formatters.DateFormatter
import repository.ActivationRepository
import seat.code.emobility.contactsupport.data.ContactActionsDataSource
import repository.ConfigRepository
import subscriptions.data.ActivationRepositoryWrapper
import repository.ConfigRepositoryImpl
import repository.CreditsRepository
import repository.CreditsRepositoryImpl
import repository.ServiceRepository
import repository.ServiceRepositoryImpl
import repository.SubscriptionsRepository
import repository.SubscriptionsRepositoryImpl
import repository.VoucherRepository
import repository.VoucherRepositoryImpl
import app.data.repository.SubscriptionsRepository as SubscriptionCountRepository
import app.data.repository.SubscriptionsRepositoryImpl as SubscriptionCountRepositoryImpl

/**
 * Repositories and their data sources.
 */
val dataModule = DI.Module(name = "dataModule") {
    import(ApiModuleProvider.getModule())
    // A single LoggedExceptionReport is shared by every consumer.
    bind<ExceptionReport>() with singleton { LoggedExceptionReport() }
    // SessionPreferences is built once and shared, while AppPreferences on the next line is new on
    // each request. Only SessionPreferences can therefore carry in-memory state across screens.
    bind<SessionPreferences>() with singleton { SessionPreferences(instance()) }
    bind<AppPreferences>() with provider { AppPreferences(instance()) }
    // OrderApiRepository is rebuilt per request, so any state it keeps in fields lasts only while
    // its caller holds it.
    bind<OrderRepository>() with provider { OrderApiRepository(instance()) }

    // The preferences and their readers hold nothing of their own, so each use gets the running
    // application's store.
    bind<SharedPreferences>() with provider { instance<Application>().getSharedPreferences("app_data", Context.MODE_PRIVATE) }
    // Context.getSharedPreferences returns the same process-wide object for one name. Readers
    // built on separate requests therefore all share the "app_data" store and see each other's
    // writes.
    bind<PreferencesDataSource>() with provider { PreferencesDataSource(instance()) }
    bind<LocalStorage>() with provider { LocalStorage(instance()) }
    bind<AnonymousTokenDataSource>() with provider { AnonymousTokenPreferencesDataSource(instance()) }

    // The tagged instance("coroutine_scope:bg") needs a binding with exactly that tag elsewhere in
    // the graph, or building this singleton fails on first request.
    bind<AppUpdateRepository>() with singleton { AppUpdateRepositoryImpl(instance(), instance("coroutine_scope:bg")) }
    // The reset state, the reset source and the reset repository are each created once and shared.
    bind<StateRepository>() with singleton { ResetStateRepository() }
    bind<ResetDataSource>() with singleton { ResetDataSourceImpl() }
    bind<ResetRepository>() with singleton { ResetRepositoryImpl(instance()) }

    bind<DateTimeProvider>() with provider { DateTimeProvider() }
    // The creator objects passed here build the instances. BookingDates is created per request,
    // while its repository is created once.
    bind<BookingDates>() with provider(creator = ServiceBindingBetaOneValue)
    bind<BookingDatesRepository>() with singleton(creator = ServiceBindingGammaOne)

    bind<ItemListDataSource>() with singleton { ItemListDataSourceImpl() }
    // ItemListRepository is likewise built once, by its creator object.
    bind<ItemListRepository>() with singleton(creator = ServiceBindingDeltaZero)
    // The POI repository starts from a flow holding null and an empty list, and as a singleton it
    // is shared by every screen.
    bind<PoiRepository>() with singleton { InMemoryPoiRepository(MutableStateFlow(null), emptyList()) }
    // The vehicle key SDK's client and its configuration; initialize opens the SDK session.
    bind<ContinentalClient>() with singleton { continentalClient(instance()) }
    // Built once on first request, so isNonDeveloper is read only at that moment; debugModeEnabled
    // is true exactly when isNonDeveloper is false.
    bind<ContinentalClientConfiguration>() with singleton {
        CarTelematicClientConfiguration(retrofit = instance(), debugModeEnabled = !AppConfig.features().isNonDeveloper)
    }
    // Visibility starts as false in its shared flow.
    bind<VisibilityRepository>() with singleton { VisibilityRepositoryImpl(MutableStateFlow(false)) }
    bind<NotifierRepository>() with singleton { NotifierRepositoryImpl() }

    // One InMemoryVehicleOptionsDataSource backs both VehicleOptionsDataSource and
    // VehicleRepository, and their providers return this singleton each time, not a copy.
    bind<InMemoryVehicleOptionsDataSource>() with singleton { InMemoryVehicleOptionsDataSource() }
    bind<VehicleOptionsDataSource>() with provider { instance<InMemoryVehicleOptionsDataSource>() }
    bind<VehicleRepository>() with provider { instance<InMemoryVehicleOptionsDataSource>() }
    // These repositories are new on each request, so anything they keep lives only as long as the
    // caller holds them.
    bind<VehicleOptionsRepository>() with provider { VehicleOptionsRepositoryImpl(instance()) }
    bind<VehicleRulesRepository>() with provider { VehicleRulesRepositoryImpl(instance()) }
    // The polling service and the project token service are single shared instances.
    bind<BookingPollingService>() with singleton { BookingPollingService(instance()) }
    bind<ProjectTokenService>() with singleton { ProjectTokenService() }

    // The account side of the backend, which the app holds no client for (stand-in), and the
    // selections the app keeps in its own preferences.
    bind<InMemoryAccountServer>() with singleton { InMemoryAccountServer() }
    // One RemoteConfigServer is shared. RemoteConfig.get and serviceInfo look it up on every call,
    // so they read this instance's current values.
    bind<RemoteConfigServer>() with singleton { RemoteConfigServer() }
    // Stations follow the same pattern, with StationsDataSource resolving to this one server.
    bind<InMemoryStationsServer>() with singleton { InMemoryStationsServer() }
    bind<StationsDataSource>() with provider { instance<InMemoryStationsServer>() }
    // One shared station state, starting at Idle. Kodein keys it by the full generic type, so
    // MutableStateFlow<Basket?> below is a separate binding.
    bind<MutableStateFlow<StationState>>() with singleton { MutableStateFlow(StationState.Idle) }
    // From here each interface resolves to the single InMemoryAccountServer. These lambdas compile
    // only because that class is a subtype of each bound type.
    bind<ConfigDataSource>() with provider { instance<InMemoryAccountServer>() }
    bind<CreditsDataSource>() with provider { instance<InMemoryAccountServer>() }
    bind<MobilityOptionsApi>() with provider { instance<InMemoryAccountServer>() }
    bind<BookingApi>() with provider { instance<InMemoryAccountServer>() }
    bind<ProfileDataSource>() with provider { instance<InMemoryAccountServer>() }
    bind<ProjectConfigurationDataSource>() with provider { instance<InMemoryAccountServer>() }
    bind<ServiceHoursDataSource>() with provider { instance<InMemoryAccountServer>() }
    bind<ServiceRemoteDataSource>() with provider { instance<InMemoryAccountServer>() }
    bind<SubscriptionsRemoteDataSource>() with provider { instance<InMemoryAccountServer>() }
    bind<VoucherRemoteDataSource>() with provider { instance<InMemoryAccountServer>() }
    bind<BasketDataSource>() with provider { instance<InMemoryAccountServer>() }
    bind<EstimatesDataSource>() with provider { instance<InMemoryAccountServer>() }
    bind<DocumentsDataSource>() with provider { instance<InMemoryAccountServer>() }
    // The basket flow starts as null and is shared by all its users.
    bind<MutableStateFlow<Basket?>>() with singleton { MutableStateFlow(null) }
    // The local pass and voucher sources are new on each request.
    bind<ServiceLocalDataSource>() with provider { ServicePassPreferencesDataSource(instance()) }
    bind<VoucherLocalDataSource>() with provider { VoucherPreferencesDataSource(instance()) }

    // The repositories below are rebuilt on every request, and each constructor takes its
    // dependencies from instance().
    bind<ConfigRepository>() with provider { ConfigRepositoryImpl(instance()) }
    bind<CreditsRepository>() with provider { CreditsRepositoryImpl(instance()) }
    // ServiceRepositoryImpl and VoucherRepositoryImpl each take two dependencies, resolved by
    // their constructor parameter types.
    bind<ServiceRepository>() with provider { ServiceRepositoryImpl(instance(), instance()) }
    bind<SubscriptionsRepository>() with provider { SubscriptionsRepositoryImpl(instance()) }
    bind<VoucherRepository>() with provider { VoucherRepositoryImpl(instance(), instance()) }
    bind<ProfileRepository>() with provider { ProfileRepositoryImpl(instance()) }
    bind<ProjectConfigurationRepository>() with provider { ProjectConfigurationRepositoryImpl(instance()) }
    bind<ServiceHoursRepository>() with provider { ServiceHoursRepositoryImpl(instance()) }
    // SubscriptionCountRepository is an import alias for the app.data SubscriptionsRepository,
    // kept apart from the repository.SubscriptionsRepository bound above.
    bind<SubscriptionCountRepository>() with provider { SubscriptionCountRepositoryImpl(instance()) }
    // ActivationRepository, like ContactActionsDataSource below, resolves to the shared
    // InMemoryAccountServer.
    bind<ActivationRepository>() with provider { instance<InMemoryAccountServer>() }
    bind<ActivationRepositoryWrapper>() with provider { ActivationRepositoryWrapper(instance()) }
    bind<GetSubscriptionsUseCase>() with provider { GetSubscriptionsUseCase(instance()) }
    bind<DateFormatter>() with provider { DateFormatter() }
    bind<ContactActionsDataSource>() with provider { instance<InMemoryAccountServer>() }

    // Checkout: the selected pass and voucher, passes, credits, card and tariff.
    bind<ClearSelectedPassUseCase>() with provider { ClearSelectedPassUseCase(instance(), instance()) }
    // Every checkout use case is bound with a provider, so each injection gets a fresh use case
    // whose dependencies are resolved anew.
    bind<FetchPassesUseCase>() with provider { FetchPassesUseCase(instance()) }
    bind<GetCurrentTariffUseCase>() with provider { GetCurrentTariffUseCase(instance(), instance()) }
    bind<GetPassByIdUseCase>() with provider { GetPassByIdUseCase(instance()) }
    bind<GetPassListUseCase>() with provider { GetPassListUseCase(instance()) }
    bind<GetPassStateUseCase>() with provider { GetPassStateUseCase(instance()) }
    bind<GetSelectedPassUseCase>() with provider { GetSelectedPassUseCase(instance(), instance()) }
    bind<GetSelectedValidVoucherUseCase>() with provider { GetSelectedValidVoucherUseCase(instance(), instance()) }
    bind<GetSelectedVoucherUseCase>() with provider { GetSelectedVoucherUseCase(instance()) }
    bind<GetVoucherListUseCase>() with provider { GetVoucherListUseCase(instance()) }
    bind<SaveSelectedPassUseCase>() with provider { SaveSelectedPassUseCase(instance(), instance()) }
    bind<SaveSelectedVoucherUseCase>() with provider { SaveSelectedVoucherUseCase(instance()) }
    // This is the module's last binding; nothing here runs until the DI container first resolves a
    // binding.
    bind<SyncRepositoryUseCase>() with provider { SyncRepositoryUseCase(instance()) }
}
