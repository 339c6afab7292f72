package app.di3

import app.usecase.GetForceUpdateStateUseCase
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

/**
 * Use cases.
 */
val appModule = DI.Module(name = "appModule") {
    bind<GetForceUpdateStateUseCase>() with provider { GetForceUpdateStateUseCase(instance()) }
}
