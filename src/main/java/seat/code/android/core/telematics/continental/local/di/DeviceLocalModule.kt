package seat.code.android.core.telematics.continental.local.di

import org.kodein.di.DI

/**
 * The device keeps no session data of its own: the SDK's stores hold it.
 */
val deviceLocalModule = DI.Module("deviceLocalModule") {}
