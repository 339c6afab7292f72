package navigation

/** Named by a type token of the core wiring (app/di2/CoreModuleKt.kt). */
interface NavigationHandler
