package basedi

import android.app.Application
import android.content.Context
import app.coroutines.APPLICATION_BG
import app.di2.getApplication
import app.di2.getCoreModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton

/**
 * The core container: the core module, the Application (also as Context) and the background scope.
 */
val baseDi = DI {
    import(getCoreModule())
    bind<Application>() with singleton { checkNotNull(getApplication()) { "No application set" } }
    bind<Context>() with singleton { instance<Application>() }
    bind<CoroutineScope>(tag = "coroutine_scope:bg") with singleton { CoroutineScope(APPLICATION_BG + SupervisorJob()) }
}
