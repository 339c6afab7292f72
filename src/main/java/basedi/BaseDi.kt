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
import org.kodein.di.provider
import org.kodein.di.singleton

/**
 * The core container: the core module, the Application (also as Context) and the background scope.
 */
val baseDi = DI {
    import(getCoreModule())
    // The running application, looked up on each use.
    bind<Application>() with provider { checkNotNull(getApplication()) { "No application set" } }
    bind<Context>() with provider { instance<Application>() }
    bind<CoroutineScope>(tag = "coroutine_scope:bg") with singleton { CoroutineScope(APPLICATION_BG + SupervisorJob()) }
}
