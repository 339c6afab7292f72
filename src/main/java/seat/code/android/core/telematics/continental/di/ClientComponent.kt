/*
 * Builds one Kodein container from the API, session, local, domain, data and client modules, so a
 * binding in one module can resolve instances bound in the others.
 */
package seat.code.android.core.telematics.continental.di

import org.kodein.di.DI
import seat.code.android.core.telematics.continental.api.di.apiInfrastructureModule
import seat.code.android.core.telematics.continental.api.session.di.sessionApiModule
import seat.code.android.core.telematics.continental.data.di.dataModule
import seat.code.android.core.telematics.continental.domain.di.domainModule
import seat.code.android.core.telematics.continental.local.di.deviceLocalModule

/**
 * With silent override off, a type bound twice without an explicit override fails.
 */
val clientComponent = DI(allowSilentOverride = false) {
    import(apiInfrastructureModule)
    import(sessionApiModule)
    import(deviceLocalModule)
    import(domainModule)
    import(dataModule)
    import(clientModule)
}
