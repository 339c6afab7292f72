/*
 * Builds a top-level Kodein container that imports the module from ApiModuleProvider.getModule().
 */
package seat.code.emobility.api.di

import apimodule.ApiModuleProvider

import org.kodein.di.DI

/**
 * Declared var, so any code can replace this container at runtime.
 */
var apiComponent: DI = DI {
    import(ApiModuleProvider.getModule())
}
