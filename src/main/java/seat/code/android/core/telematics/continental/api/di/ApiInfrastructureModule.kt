package seat.code.android.core.telematics.continental.api.di

import org.kodein.di.DI

/**
 * The session API needs no shared HTTP infrastructure here; see sessionApiModule.
 */
val apiInfrastructureModule = DI.Module("apiInfrastructureModule") {}
