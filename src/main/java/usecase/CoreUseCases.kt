// Use cases that the core wiring (app/di2/CoreModuleKt.kt) constructs or names in its type tokens;
// nothing else in the program calls them.
package usecase

import app.repository.UserRepository
import repository.DataRepository
import repository.LocationRepository
import repository.SettingsRepository

/**
 * Keeps its UserRepository privately and declares no members. The two user use cases below have
 * the same shape.
 */
class GetUserUseCase(private val userRepository: UserRepository)

class UpdateUserUseCase(private val userRepository: UserRepository)

class ObserveUserUseCase(private val userRepository: UserRepository)

/**
 * The settings use cases each hold only a private SettingsRepository.
 */
class GetSettingsUseCase(private val settingsRepository: SettingsRepository)

class UpdateSettingsUseCase(private val settingsRepository: SettingsRepository)

class ObserveSettingsUseCase(private val settingsRepository: SettingsRepository)

/**
 * Holds only a private LocationRepository.
 */
class GetLocationUseCase(private val locationRepository: LocationRepository)

/**
 * GetDataUseCase and RefreshDataUseCase each hold only a private DataRepository.
 */
class GetDataUseCase(private val dataRepository: DataRepository)

class RefreshDataUseCase(private val dataRepository: DataRepository)

/**
 * This class and every class after it take no constructor arguments and declare no members.
 */
class LoadContentUseCase

class ClearCacheUseCase

class GetFeaturesUseCase

class GetConfigUseCase

class InitializeUseCase

class SyncUseCase

class LogoutUseCase

class TrackEventUseCase

class CheckPermissionsUseCase

class ObserveStateUseCase
