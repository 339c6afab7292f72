package service

/** The service client that the core wiring (app/di2/CoreModuleKt.kt) hands to ServiceDataSource. */
interface ApiService
