package app.di3

import basedi.baseDi
import datamodule.dataModule
import org.kodein.di.Copy
import org.kodein.di.DI
import uimodule.uiModule

/**
 * Always returns the same container, built once on first use (the application's initInjection),
 * after the application is set.
 */
fun getDi(): DI {
    return di
}

// Application container: extends the base container and adds the feature modules.
private val di = DI.lazy {
    // Copied, so the base bindings resolve their dependencies in this container, feature modules included.
    extend(baseDi, copy = Copy.All)

    import(dataModule)
    import(appModule)
    import(uiModule)
}
