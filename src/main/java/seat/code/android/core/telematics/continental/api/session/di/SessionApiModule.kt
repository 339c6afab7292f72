/*
 * Binds one SessionApi per container, created on first request and then shared.
 */
package seat.code.android.core.telematics.continental.api.session.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.singleton
import seat.code.android.core.telematics.continental.api.session.SessionApi

val sessionApiModule = DI.Module("sessionApiModule") {
    bind<SessionApi>() with singleton { SessionApi() }
}
