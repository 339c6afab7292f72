/*
 * Lets Kodein build the token use case from the container's SessionRepository.
 */
package seat.code.android.core.telematics.continental.domain.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import seat.code.android.core.telematics.continental.domain.RequestSessionTokenUseCase

val domainModule = DI.Module("domainModule") {
    // provider makes a new use case on each lookup.
    bind<RequestSessionTokenUseCase>() with provider {
        RequestSessionTokenUseCase(sessionRepository = instance())
    }
}
