package app.di2

import android.app.Application

import androidx.lifecycle.m0_2

import bt.g0_2

import coroutines.bgContext

import cv.j_2

import kotlin.jvm.internal.Lambda

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow

import model.AppState

import navigation.NavigationHandler
import navigation.Navigator

import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

import app.repository.AppUpdateRepository
import repository.CacheRepository
import repository.ConfigRepository
import repository.ContentRepository
import repository.DataRepository
import repository.DataRepositoryImpl
import repository.FeatureRepository
import repository.LocationRepository
import repository.PreferencesRepository
import repository.ServiceRepository
import repository.SettingsRepository
import repository.UserRepository

import service.ApiService
import service.SessionService
import service.StorageService

import source.DataSource
import source.LocalSource
import source.ServiceDataSource

import state.ServiceState

import usecase.CheckPermissionsUseCase
import usecase.ClearCacheUseCase
import usecase.GetConfigUseCase
import usecase.GetDataUseCase
import usecase.GetFeaturesUseCase
import usecase.GetLocationUseCase
import usecase.GetSettingsUseCase
import usecase.GetUserUseCase
import usecase.InitializeUseCase
import usecase.LoadContentUseCase
import usecase.LogoutUseCase
import usecase.ObserveSettingsUseCase
import usecase.ObserveStateUseCase
import usecase.ObserveUserUseCase
import usecase.RefreshDataUseCase
import usecase.SyncUseCase
import usecase.TrackEventUseCase
import usecase.UpdateSettingsUseCase
import usecase.UpdateUserUseCase

import seat.code.emobility.api.instrumentation.model.AppUpdateApiType
import seat.code.emobility.exceptions.ContextException

import zu.d_2

/**
 * Each nested binding resolves its constructor arguments from the container passed to invoke. A
 * dependency that cannot be resolved or cast fails at that call, not when the module is loaded.
 */
object AppDiModule {

  // Binding factories: each one resolves its dependencies from the container and builds one instance.
  internal class ServiceDataSourceProviderBinding : Lambda<ServiceDataSource>( 1), Function1<j_2<out Any>, ServiceDataSource> {
    override fun invoke(provider: j_2<out Any>): ServiceDataSource {
      // The anonymous TypeReference subclass keeps the full generic type through superType, which
      // a plain class literal would erase. The cast to JVMTypeToken is unchecked. The final "as
      // ApiService" is checked at runtime, so a wrong type or a null result fails here with an
      // exception rather than later.
      @Suppress("UNCHECKED_CAST") return ServiceDataSource(provider.e().b(GenericJVMTypeTokenDelegate(typeToken(object : TypeReference<ApiService>() {}.
        superType) as JVMTypeToken<ApiService>, ApiService::class.java), null) as  ApiService)

    }

      /**
       * The factory holds no state, so one shared instance serves every registration.
       */
      companion object {
          val instance = ServiceDataSourceProviderBinding()
      }
  }
  internal class GetUserUseCaseProviderBinding : Lambda<GetUserUseCase>( 1), Function1<d_2, GetUserUseCase> {
    override fun invoke(bindProvider: d_2): GetUserUseCase {
      @Suppress("UNCHECKED_CAST") return GetUserUseCase(bindProvider.e().b(GenericJVMTypeTokenDelegate(typeToken(object : TypeReference<UserRepository>() {}.
        superType) as JVMTypeToken<UserRepository>, UserRepository::class.java), null) as  UserRepository)

    }

        companion object {
            val instance = GetUserUseCaseProviderBinding()
        }
  }
  internal class GetSettingsUseCaseProviderBinding : Lambda<GetSettingsUseCase>( 1), Function1<j_2<out Any>, GetSettingsUseCase> {
    override fun invoke(provider: j_2<out Any>): GetSettingsUseCase {
      @Suppress("UNCHECKED_CAST") return GetSettingsUseCase(provider.e().b(GenericJVMTypeTokenDelegate(typeToken(object : TypeReference<SettingsRepository>() {}.
        superType) as JVMTypeToken<SettingsRepository>, SettingsRepository::class.java), null) as  SettingsRepository)

    }

        companion object {
            val instance = GetSettingsUseCaseProviderBinding()
        }
  }
  internal class UpdateUserUseCaseProviderBinding : Lambda<UpdateUserUseCase>( 1), Function1<d_2, UpdateUserUseCase> {
    override fun invoke(bindProvider: d_2): UpdateUserUseCase {
      @Suppress("UNCHECKED_CAST") return UpdateUserUseCase(bindProvider.e().b(GenericJVMTypeTokenDelegate(typeToken(object : TypeReference<UserRepository>() {}.
        superType) as JVMTypeToken<UserRepository>, UserRepository::class.java), null) as  UserRepository)

    }
        companion object {
            val instance = UpdateUserUseCaseProviderBinding()
        }
  }
  internal class GetLocationUseCaseProviderBinding : Lambda<GetLocationUseCase>( 1), Function1<j_2<out Any>, GetLocationUseCase> {
    override fun invoke(provider: j_2<out Any>): GetLocationUseCase {
      @Suppress("UNCHECKED_CAST") return GetLocationUseCase(provider.e().b(GenericJVMTypeTokenDelegate(typeToken(object : TypeReference<LocationRepository>() {}.
        superType) as JVMTypeToken<LocationRepository>, LocationRepository::class.java), null) as  LocationRepository)

    }
        companion object {
            val instance = GetLocationUseCaseProviderBinding()
        }
  }
  /**
   * Each call builds a new DataRepositoryImpl from the resolved DataSource. Whether it is shared
   * depends on how the binding is registered, not on this lambda.
   */
  internal class DataRepositorySingletonBinding : Lambda<DataRepositoryImpl>( 1), Function1<j_2<out Any>, DataRepositoryImpl> {
    override fun invoke(provider: j_2<out Any>): DataRepositoryImpl {
      @Suppress("UNCHECKED_CAST") return DataRepositoryImpl(provider.e().b(GenericJVMTypeTokenDelegate(typeToken(object : TypeReference<DataSource>() {}.
        superType) as JVMTypeToken<DataSource>, DataSource::class.java), null) as  DataSource)

    }
        companion object {
            val instance = DataRepositorySingletonBinding()
        }
  }
  internal class ObserveUserUseCaseProviderBinding : Lambda<ObserveUserUseCase>( 1), Function1<d_2, ObserveUserUseCase> {
    override fun invoke(bindProvider: d_2): ObserveUserUseCase {
      @Suppress("UNCHECKED_CAST") return ObserveUserUseCase(bindProvider.e().b(GenericJVMTypeTokenDelegate(typeToken(object : TypeReference<UserRepository>() {}.
        superType) as JVMTypeToken<UserRepository>, UserRepository::class.java), null) as  UserRepository)

    }
        companion object {
            val instance = ObserveUserUseCaseProviderBinding()
        }
  }
  internal class UpdateSettingsUseCaseProviderBinding : Lambda<UpdateSettingsUseCase>( 1), Function1<j_2<out Any>, UpdateSettingsUseCase> {
    override fun invoke(provider: j_2<out Any>): UpdateSettingsUseCase {
      @Suppress("UNCHECKED_CAST") return UpdateSettingsUseCase(provider.e().b(GenericJVMTypeTokenDelegate(typeToken(object : TypeReference<SettingsRepository>() {}.
        superType) as JVMTypeToken<SettingsRepository>, SettingsRepository::class.java), null) as  SettingsRepository)

    }
        companion object {
            val instance = UpdateSettingsUseCaseProviderBinding()
        }
  }
  internal class GetDataUseCaseProviderBinding : Lambda<GetDataUseCase>( 1), Function1<j_2<out Any>, GetDataUseCase> {
    override fun invoke(provider: j_2<out Any>): GetDataUseCase {
      @Suppress("UNCHECKED_CAST") return GetDataUseCase(provider.e().b(GenericJVMTypeTokenDelegate(typeToken(object : TypeReference<DataRepository>() {}.
        superType) as JVMTypeToken<DataRepository>, DataRepository::class.java), null) as  DataRepository)

    }
        companion object {
            val instance = GetDataUseCaseProviderBinding()
        }
  }
  internal class CoroutineScopeBinding : Lambda<CoroutineScope>( 1), Function1<j_2<out Any>, CoroutineScope> {
    override fun invoke(provider: j_2<out Any>): CoroutineScope {
      // SupervisorJob keeps one failing child coroutine from cancelling the scope and its
      // siblings. Each call builds a new scope on bgContext, so nothing is shared between calls
      // unless the binding is registered to be reused.
      return CoroutineScope(bgContext.plus(SupervisorJob()))

    }
        companion object {
            val instance = CoroutineScopeBinding()
        }
  }
  internal class SingletonUpdateTypeBinding : Lambda<MutableStateFlow<AppUpdateApiType>>( 1), Function1<d_2, MutableStateFlow<AppUpdateApiType>> {
    override fun invoke(bindSingleton: d_2): MutableStateFlow<AppUpdateApiType> {
      // MutableStateFlow needs a starting value, so collectors see NoUpdate until something else
      // is assigned.
      return MutableStateFlow(AppUpdateApiType.NoUpdate)

    }
        companion object {
            val instance = SingletonUpdateTypeBinding()
        }
  }
  internal class ApplicationBinding : Lambda<Application>( 1), Function1<j_2<out Any>, Application> {
    override fun invoke(singleton: j_2<out Any>): Application {
      // If application is still null when this is resolved, resolution throws ContextException
      // instead of handing out a null Application.
      return application ?: throw ContextException()

    }
        companion object {
            val instance = ApplicationBinding()
        }
  }
  internal class ObserveSettingsUseCaseProviderBinding : Lambda<ObserveSettingsUseCase>( 1), Function1<j_2<out Any>, ObserveSettingsUseCase> {
    override fun invoke(provider: j_2<out Any>): ObserveSettingsUseCase {
      @Suppress("UNCHECKED_CAST") return ObserveSettingsUseCase(provider.e().b(GenericJVMTypeTokenDelegate(typeToken(object : TypeReference<SettingsRepository>() {}.
        superType) as JVMTypeToken<SettingsRepository>, SettingsRepository::class.java), null) as  SettingsRepository)

    }
        companion object {
            val instance = ObserveSettingsUseCaseProviderBinding()
        }
  }
  internal class RefreshDataUseCaseProviderBinding : Lambda<RefreshDataUseCase>( 1), Function1<j_2<out Any>, RefreshDataUseCase> {
    override fun invoke(provider: j_2<out Any>): RefreshDataUseCase {
      @Suppress("UNCHECKED_CAST") return RefreshDataUseCase(provider.e().b(GenericJVMTypeTokenDelegate(typeToken(object : TypeReference<DataRepository>() {}.
        superType) as JVMTypeToken<DataRepository>, DataRepository::class.java), null) as  DataRepository)

    }
        companion object {
            val instance = RefreshDataUseCaseProviderBinding()
        }
  }
  internal class AppUpdateRepositoryProviderBinding : Lambda<AppUpdateRepository>( 1), Function1<j_2<out Any>, AppUpdateRepository> {
    /**
     * The CoroutineScope here is looked up with the string "coroutine_scope:bg" as the second
     * argument, where every other lookup in this module passes null. The StateFlow is looked up by
     * the raw MutableStateFlow class, so the type token is what carries the AppUpdateApiType
     * argument.
     */
    override fun invoke(provider: j_2<out Any>): AppUpdateRepository {
      @Suppress("UNCHECKED_CAST") return AppUpdateRepository(provider.e().b(GenericJVMTypeTokenDelegate(typeToken(object : TypeReference<MutableStateFlow<AppUpdateApiType>>()
          {}.
        superType) as JVMTypeToken<MutableStateFlow<AppUpdateApiType>>, MutableStateFlow::class.java), null) as  MutableStateFlow<AppUpdateApiType>,
          provider.e().b(GenericJVMTypeTokenDelegate(typeToken(object : TypeReference<CoroutineScope>() {}.superType) as JVMTypeToken<CoroutineScope>,
        CoroutineScope::class.java), "coroutine_scope:bg") as  CoroutineScope)
    }
  companion object {
        val instance = AppUpdateRepositoryProviderBinding()
  }
  }
  /**
   * The arguments are resolved in the same order as the ServiceRepository constructor parameters:
   * ApiService, SessionService, StorageService, then the state flow. The state flow is looked up
   * by the raw MutableStateFlow class, so its ServiceState argument comes only from the type
   * token.
   */
  internal class ServiceRepositoryProviderBinding : Lambda<ServiceRepository>( 1), Function1<j_2<out Any>, ServiceRepository> {
    override fun invoke(provider: j_2<out Any>): ServiceRepository {
      @Suppress("UNCHECKED_CAST") return ServiceRepository(provider.e().b(GenericJVMTypeTokenDelegate(typeToken(object : TypeReference<ApiService>() {}.
        superType) as JVMTypeToken<ApiService>, ApiService::class.java), null) as  ApiService,
          provider.e().b(GenericJVMTypeTokenDelegate(typeToken(object : TypeReference<SessionService>() {}.
        superType) as JVMTypeToken<SessionService>, SessionService::class.java), null) as  SessionService,
          provider.e().b(GenericJVMTypeTokenDelegate(typeToken(object : TypeReference<StorageService>() {}.
        superType) as JVMTypeToken<StorageService>, StorageService::class.java), null) as  StorageService,
          provider.e().b(GenericJVMTypeTokenDelegate(typeToken(object : TypeReference<MutableStateFlow<ServiceState>>() {}.
        superType) as JVMTypeToken<MutableStateFlow<ServiceState>>, MutableStateFlow::class.java), null) as  MutableStateFlow<ServiceState>)
    }
  companion object {
        val instance = ServiceRepositoryProviderBinding()
  }
  }

  // Type references for the types bound in the module.
  class LoadContentUseCaseTypeToken : TypeReference<LoadContentUseCase>()
  class ClearCacheUseCaseTypeToken : TypeReference<ClearCacheUseCase>()
  class UpdateSettingsUseCaseTypeToken : TypeReference<UpdateSettingsUseCase>()
  class ContentRepositoryTypeToken : TypeReference<ContentRepository>()
  class AppStateFlowTypeToken : TypeReference<g0_2<AppState>>()
  class GetFeaturesUseCaseTypeToken : TypeReference<GetFeaturesUseCase>()
  class LifecycleTypeToken : TypeReference<m0_2.b_2>()
  class ObserveSettingsUseCaseTypeToken : TypeReference<ObserveSettingsUseCase>()
  class GetConfigUseCaseTypeToken : TypeReference<GetConfigUseCase>()
  class AnyStateFlowTypeToken : TypeReference<MutableStateFlow<Any>>()
  class InitializeUseCaseTypeToken : TypeReference<InitializeUseCase>()
  class SyncUseCaseTypeToken : TypeReference<SyncUseCase>()
  class LogoutUseCaseTypeToken : TypeReference<LogoutUseCase>()
  class TrackEventUseCaseTypeToken : TypeReference<TrackEventUseCase>()
  class PreferencesRepositoryTypeToken : TypeReference<PreferencesRepository>()
  class NavigationHandlerTypeToken : TypeReference<NavigationHandler>()
  class CacheRepositoryTypeToken : TypeReference<CacheRepository>()
  class CheckPermissionsUseCaseTypeToken : TypeReference<CheckPermissionsUseCase>()
  /**
   * This is a separate subclass that refers to the same ClearCacheUseCase type as
   * ClearCacheUseCaseTypeToken.
   */
  class ClearCacheUseCaseExtraTypeToken : TypeReference<ClearCacheUseCase>()
  class FeatureRepositoryTypeToken : TypeReference<FeatureRepository>()
  class NavigatorTypeToken : TypeReference<Navigator>()
  class LocalSourceTypeToken : TypeReference<LocalSource>()
  class ObserveStateUseCaseTypeToken : TypeReference<ObserveStateUseCase>()
  /**
   * This is a separate subclass that refers to the same SyncUseCase type as SyncUseCaseTypeToken.
   */
  class SyncUseCaseExtraTypeToken : TypeReference<SyncUseCase>()
  class ConfigRepositoryTypeToken : TypeReference<ConfigRepository>()

}
