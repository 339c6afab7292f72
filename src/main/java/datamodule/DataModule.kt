package datamodule

import app.repository.AppUpdateRepository
import app.repository.AppUpdateRepositoryImpl
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton

/**
 * Repositories and their data sources.
 */
val dataModule = DI.Module(name = "dataModule") {
    bind<AppUpdateRepository>() with singleton { AppUpdateRepositoryImpl(instance(), instance("coroutine_scope:bg")) }
}
