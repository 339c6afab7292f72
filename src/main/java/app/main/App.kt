/*
 * Application startup: sets the main and background dispatchers, then builds the DI container;
 * notifications need no setup.
 */
package app.main

import app.coroutines.APPLICATION_BG
import app.coroutines.APPLICATION_MAIN
import app.di3.getDi
import kotlinx.coroutines.Dispatchers
import seat.code.emobility.core.application.CoreApplication

class App : CoreApplication() {
    /**
     * Assigns the shared dispatchers that app code reads as APPLICATION_MAIN and APPLICATION_BG.
     */
    override fun initModules() {
        APPLICATION_MAIN = Dispatchers.Main
        APPLICATION_BG = Dispatchers.IO
    }

    override fun initInjection() {
        // Builds the container, which starts its eager parts.
        getDi().container
    }

    override fun initNotifications() {}
}
