// Repositories that the core wiring (app/di2/CoreModuleKt.kt) constructs or names in its type tokens.
package repository

import source.DataSource

interface ContentRepository

interface DataRepository

class DataRepositoryImpl(private val dataSource: DataSource) : DataRepository

interface FeatureRepository

interface LocationRepository

interface PreferencesRepository

interface SettingsRepository
