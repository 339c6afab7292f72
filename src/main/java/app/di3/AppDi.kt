package app.di3

import basedi.baseDi
import datamodule.dataModule
import org.kodein.di.DI
import uimodule.uiModule

/**
 * Always returns the same container, built once when this file loads.
 */
fun getDi(): DI {
    return di
}

// Application container: extends the base container and adds the feature modules.
private val di = DI {
    extend(baseDi)

    import(dataModule)
    import(appModule)
    import(uiModule)
}
