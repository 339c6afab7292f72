/*
 * Kodein module that wires the CyviVo chain: BookingApi feeds the remote data source, which feeds
 * the repository, which feeds the use case.
 */
package app.cyvivo.di

import app.cyvivo.data.CyviVoDataSource
import app.cyvivo.data.CyviVoRemoteDataSource
import app.cyvivo.repository.CyviVoRepository
import app.cyvivo.repository.CyviVoRepositoryImpl
import app.cyvivo.usecase.CyviVoUseCase
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import seat.code.emobility.api.booking.BookingApi

public val module: DI.Module = DI.Module(
    name = "cyviVoModule",
    init = {
        bind<CyviVoDataSource>() with provider {
            // Each binding uses provider, so every lookup builds a new instance; BookingApi is not
            // bound here and has to come from the same container.
            CyviVoRemoteDataSource(instance<BookingApi>())
        }

        bind<CyviVoRepository>() with provider {
            CyviVoRepositoryImpl(instance<CyviVoDataSource>())
        }

        bind<CyviVoUseCase>() with provider {
            CyviVoUseCase(instance<CyviVoRepository>())
        }
    }
)
