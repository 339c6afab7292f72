/*
 * Binds the data repositories as container singletons. The connection state store is one instance,
 * so every reader sees the same state; the session repository wraps SessionApi.
 */
package seat.code.android.core.telematics.continental.data.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton
import seat.code.android.core.telematics.continental.data.repository.ContinentalClientConnectionStateRepository
import seat.code.android.core.telematics.continental.data.repository.SessionRepository

val dataModule = DI.Module("dataModule") {
    bind<ContinentalClientConnectionStateRepository>() with singleton { ContinentalClientConnectionStateRepository() }
    // Resolves a SessionApi binding, such as sessionApiModule's singleton, when the repository is
    // first requested.
    bind<SessionRepository>() with singleton { SessionRepository(sessionApi = instance()) }
}
