// Data sources that the core wiring (app/di2/CoreModuleKt.kt) constructs or names in its type tokens.
package source

import service.ApiService

interface DataSource

interface LocalSource

class ServiceDataSource(private val apiService: ApiService)
