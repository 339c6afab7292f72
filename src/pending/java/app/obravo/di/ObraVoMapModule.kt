/*
 * Registers a Kodein module for the mobility options map, booking and the ObraVo provider. Every
 * binding uses provider, so each retrieval runs its lambda and builds a fresh object. The
 * instance() calls inside a lambda resolve from the enclosing container at that moment, not when
 * the module is defined.
 */
package app.obravo.di

import datasource.BookingRemoteDataSource
import datasource.BookingRemoteDataSourceImpl
import datasource.MobilityOptionsRemoteDataSource
import datasource.MobilityOptionsRemoteDataSourceImpl
import obravo.ObraVoProvider
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import repository.BookingRepository
import repository.BookingRepositoryImpl
import repository.ObraVoRepository
import repository.ObraVoRepositoryImpl
import usecase.BookingCommandUseCase
import usecase.BookingQueryUseCase
import usecase.GetMobilityOptionsUseCase
import viewmodel.BookingViewModel
import viewmodel.MobilityOptionsInfoViewModel
import viewmodel.MobilityOptionsMapViewModel
import viewmodel.MobilityOptionsSessionViewModel

val obraVoMapModule = DI.Module("ObraVoMapModule") {
    // The two tagged coroutine scopes come first. Each untagged instance() is matched by the type
    // of the constructor parameter in that position, so all ten must be resolvable when this view
    // model is requested.
    bind<MobilityOptionsMapViewModel>() with provider {
        MobilityOptionsMapViewModel(
            instance("coroutine_scope:main"),
            instance("coroutine_scope:bg"),
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            instance()
        )
    }
    // Each lookup of this type builds a new implementation, so any state it holds is not shared
    // between lookups.
    bind<MobilityOptionsRemoteDataSource>() with provider {
        MobilityOptionsRemoteDataSourceImpl(instance())
    }
    bind<ObraVoRepository>() with provider {
        ObraVoRepositoryImpl(instance())
    }
    bind<GetMobilityOptionsUseCase>() with provider {
        GetMobilityOptionsUseCase(instance())
    }
    bind<BookingViewModel>() with provider {
        // Only the background scope is injected here, unlike the map view model, which also takes
        // the main scope. Ten further dependencies are resolved by parameter type.
        BookingViewModel(
            instance("coroutine_scope:bg"),
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            instance()
        )
    }
    bind<MobilityOptionsSessionViewModel>() with provider {
        // Takes the background scope plus three dependencies resolved by type.
        MobilityOptionsSessionViewModel(
            instance("coroutine_scope:bg"),
            instance(),
            instance(),
            instance()
        )
    }
    bind<BookingRemoteDataSource>() with provider {
        BookingRemoteDataSourceImpl(instance())
    }
    bind<BookingRepository>() with provider {
        BookingRepositoryImpl(instance())
    }
    bind<BookingCommandUseCase>() with provider {
        BookingCommandUseCase(instance())
    }
    bind<BookingQueryUseCase>() with provider {
        BookingQueryUseCase(instance())
    }
    // Uses untagged instances only. Both are resolved anew on every provider call.
    bind<MobilityOptionsInfoViewModel>() with provider {
        MobilityOptionsInfoViewModel(
            instance(),
            instance()
        )
    }
    // Its four constructor arguments are resolved by type each time the provider is asked.
    bind<ObraVoProvider>() with provider {
        ObraVoProvider(
            instance(),
            instance(),
            instance(),
            instance()
        )
    }
}
