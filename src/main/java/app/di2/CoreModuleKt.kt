/*
 * Holds the factories and type references a Kodein container uses to build the app's data sources,
 * repositories, use cases, background coroutine scope and app-update state flow. Each factory
 * class is a one-argument function that pulls its dependencies from the container it is handed and
 * calls one constructor. Resolution runs downward: use cases ask for repositories,
 * DataRepositoryImpl asks for a DataSource, the update repository asks for the update flow and a
 * tagged scope, and ServiceDataSource asks for ApiService. Every type a factory asks for must
 * therefore be bound before that factory first runs. The type tokens name the bound types with
 * their full generic arguments so lookups can match them.
 */
package app.di2

import android.app.Application

import androidx.lifecycle.ViewModelProvider

import kotlinx.coroutines.flow.StateFlow

import app.coroutines.APPLICATION_BG as bgContext

import org.kodein.di.bindings.NoArgBindingDI

import kotlin.jvm.internal.Lambda

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow

import state.AppLifecycleState

import navigation.NavigationHandler
import navigation.Navigator

import org.kodein.di.DirectDI
import org.kodein.di.instance
import org.kodein.type.TypeToken
import org.kodein.type.generic

import app.repository.AppUpdateRepository
import app.repository.AppUpdateRepositoryImpl
import app.repository.CacheRepository
import app.repository.UserRepository
import repository.ConfigRepository
import repository.ContentRepository
import repository.DataRepository
import repository.DataRepositoryImpl
import repository.FeatureRepository
import repository.LocationRepository
import repository.PreferencesRepository
import repository.SettingsRepository

import service.ApiService

import source.DataSource
import source.LocalSource
import source.ServiceDataSource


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


/**
 * The object keeps no state of its own, only nested classes.
 */
object AppDiModule {

  // Binding factories: each one resolves its dependencies from the container and builds one instance.
  internal class ServiceDataSourceProviderBinding : Lambda<ServiceDataSource>( 1), Function1<NoArgBindingDI<Any>, ServiceDataSource> {
    /**
     * Builds a new ServiceDataSource on each call; whether callers share one instance depends on
     * how the binding is registered, not on this factory.
     */
    override fun invoke(provider: NoArgBindingDI<Any>): ServiceDataSource {
      // A missing ApiService binding fails here, when the binding is resolved.
      return ServiceDataSource(provider.instance<ApiService>())

    }

      companion object {
          /**
           * Each factory class has no fields, so one shared instance serves every registration
           * without carrying state between calls.
           */
          val instance = ServiceDataSourceProviderBinding()
      }
  }
  /**
   * This factory takes a DirectDI rather than a NoArgBindingDI; since a binding context is itself
   * a DirectDI, it can be called both from inside a binding and with a plain direct container.
   */
  internal class GetUserUseCaseProviderBinding : Lambda<GetUserUseCase>( 1), Function1<DirectDI, GetUserUseCase> {
    override fun invoke(di: DirectDI): GetUserUseCase {
      // GetUserUseCase, UpdateUserUseCase and ObserveUserUseCase all look up UserRepository, so
      // they see the same repository only if that type is bound once as a shared instance.
      return GetUserUseCase(di.instance<UserRepository>())

    }

        companion object {
            val instance = GetUserUseCaseProviderBinding()
        }
  }
  internal class GetSettingsUseCaseProviderBinding : Lambda<GetSettingsUseCase>( 1), Function1<NoArgBindingDI<Any>, GetSettingsUseCase> {
    override fun invoke(provider: NoArgBindingDI<Any>): GetSettingsUseCase {
      // The get, update and observe settings use cases all resolve SettingsRepository the same
      // way, so a change made through one is visible to the others only if they receive the same
      // repository instance.
      return GetSettingsUseCase(provider.instance<SettingsRepository>())

    }

        companion object {
            val instance = GetSettingsUseCaseProviderBinding()
        }
  }
  internal class UpdateUserUseCaseProviderBinding : Lambda<UpdateUserUseCase>( 1), Function1<DirectDI, UpdateUserUseCase> {
    override fun invoke(di: DirectDI): UpdateUserUseCase {
      return UpdateUserUseCase(di.instance<UserRepository>())

    }
        companion object {
            val instance = UpdateUserUseCaseProviderBinding()
        }
  }
  internal class GetLocationUseCaseProviderBinding : Lambda<GetLocationUseCase>( 1), Function1<NoArgBindingDI<Any>, GetLocationUseCase> {
    override fun invoke(provider: NoArgBindingDI<Any>): GetLocationUseCase {
      // The LocationRepository lookup runs on every call, so a missing binding fails the first
      // time this use case is requested, not when the container starts.
      return GetLocationUseCase(provider.instance<LocationRepository>())

    }
        companion object {
            val instance = GetLocationUseCaseProviderBinding()
        }
  }
  /**
   * This factory's declared result is the concrete DataRepositoryImpl. GetDataUseCase and
   * RefreshDataUseCase ask for the DataRepository interface, so they resolve only if the container
   * also exposes this instance under that interface type.
   */
  internal class DataRepositorySingletonBinding : Lambda<DataRepositoryImpl>( 1), Function1<NoArgBindingDI<Any>, DataRepositoryImpl> {
    override fun invoke(provider: NoArgBindingDI<Any>): DataRepositoryImpl {
      // Asks for the DataSource interface, not ServiceDataSource, so whichever source the
      // container binds to DataSource backs the repository.
      return DataRepositoryImpl(provider.instance<DataSource>())

    }
        companion object {
            val instance = DataRepositorySingletonBinding()
        }
  }
  internal class ObserveUserUseCaseProviderBinding : Lambda<ObserveUserUseCase>( 1), Function1<DirectDI, ObserveUserUseCase> {
    override fun invoke(di: DirectDI): ObserveUserUseCase {
      return ObserveUserUseCase(di.instance<UserRepository>())

    }
        companion object {
            val instance = ObserveUserUseCaseProviderBinding()
        }
  }
  internal class UpdateSettingsUseCaseProviderBinding : Lambda<UpdateSettingsUseCase>( 1), Function1<NoArgBindingDI<Any>, UpdateSettingsUseCase> {
    override fun invoke(provider: NoArgBindingDI<Any>): UpdateSettingsUseCase {
      return UpdateSettingsUseCase(provider.instance<SettingsRepository>())

    }
        companion object {
            val instance = UpdateSettingsUseCaseProviderBinding()
        }
  }
  internal class GetDataUseCaseProviderBinding : Lambda<GetDataUseCase>( 1), Function1<NoArgBindingDI<Any>, GetDataUseCase> {
    override fun invoke(provider: NoArgBindingDI<Any>): GetDataUseCase {
      // GetDataUseCase and RefreshDataUseCase both read DataRepository, so a refresh reaches
      // readers only when both use cases get the same repository instance.
      return GetDataUseCase(provider.instance<DataRepository>())

    }
        companion object {
            val instance = GetDataUseCaseProviderBinding()
        }
  }
  internal class CoroutineScopeBinding : Lambda<CoroutineScope>( 1), Function1<NoArgBindingDI<Any>, CoroutineScope> {
    override fun invoke(provider: NoArgBindingDI<Any>): CoroutineScope {
      // Each call creates a separate scope on the background context. The SupervisorJob keeps one
      // failing child coroutine from cancelling its siblings, while cancelling the scope itself
      // still cancels all of them.
      return CoroutineScope(bgContext.plus(SupervisorJob()))

    }
        companion object {
            val instance = CoroutineScopeBinding()
        }
  }
  internal class SingletonUpdateTypeBinding : Lambda<MutableStateFlow<AppUpdateApiType>>( 1), Function1<DirectDI, MutableStateFlow<AppUpdateApiType>> {
    override fun invoke(di: DirectDI): MutableStateFlow<AppUpdateApiType> {
      // Every call returns a new flow starting at NoUpdate. Code that writes the update type and
      // code that reads it see each other's values only when they receive the same returned flow.
      return MutableStateFlow(AppUpdateApiType.NoUpdate)

    }
        companion object {
            val instance = SingletonUpdateTypeBinding()
        }
  }
  internal class ApplicationBinding : Lambda<Application>( 1), Function1<NoArgBindingDI<Any>, Application> {
    override fun invoke(provider: NoArgBindingDI<Any>): Application {
      // A null from getApplication() becomes a ContextException, so any factory that needs
      // Application fails at resolution time instead of holding a null.
      return getApplication() ?: throw ContextException()

    }
        companion object {
            val instance = ApplicationBinding()
        }
  }
  internal class ObserveSettingsUseCaseProviderBinding : Lambda<ObserveSettingsUseCase>( 1), Function1<NoArgBindingDI<Any>, ObserveSettingsUseCase> {
    override fun invoke(provider: NoArgBindingDI<Any>): ObserveSettingsUseCase {
      return ObserveSettingsUseCase(provider.instance<SettingsRepository>())

    }
        companion object {
            val instance = ObserveSettingsUseCaseProviderBinding()
        }
  }
  internal class RefreshDataUseCaseProviderBinding : Lambda<RefreshDataUseCase>( 1), Function1<NoArgBindingDI<Any>, RefreshDataUseCase> {
    override fun invoke(provider: NoArgBindingDI<Any>): RefreshDataUseCase {
      return RefreshDataUseCase(provider.instance<DataRepository>())

    }
        companion object {
            val instance = RefreshDataUseCaseProviderBinding()
        }
  }
  internal class AppUpdateRepositoryProviderBinding : Lambda<AppUpdateRepository>( 1), Function1<NoArgBindingDI<Any>, AppUpdateRepository> {
    /**
     * The CoroutineScope here is looked up with the tag "coroutine_scope:bg", where every other
     * lookup in this module is untagged.
     */
    override fun invoke(provider: NoArgBindingDI<Any>): AppUpdateRepository {
      // The flow is looked up untagged by its exact type MutableStateFlow<AppUpdateApiType>, the
      // same type SingletonUpdateTypeBinding produces. The scope lookup is tagged, and an untagged
      // CoroutineScope binding such as CoroutineScopeBinding does not satisfy it.
      return AppUpdateRepositoryImpl(provider.instance<MutableStateFlow<AppUpdateApiType>>(),
          provider.instance<CoroutineScope>("coroutine_scope:bg"))
    }
  companion object {
        /**
         * Same shared-instance arrangement as the other factories, with the companion declared at
         * the class's own indentation.
         */
        val instance = AppUpdateRepositoryProviderBinding()
  }
  }

  // Type references for the types bound in the module.
  class LoadContentUseCaseTypeToken : TypeToken<LoadContentUseCase> by generic<LoadContentUseCase>()
  /**
   * ClearCacheUseCaseExtraTypeToken below describes this same type, so both tokens refer to one
   * ClearCacheUseCase type.
   */
  class ClearCacheUseCaseTypeToken : TypeToken<ClearCacheUseCase> by generic<ClearCacheUseCase>()
  class UpdateSettingsUseCaseTypeToken : TypeToken<UpdateSettingsUseCase> by generic<UpdateSettingsUseCase>()
  class ContentRepositoryTypeToken : TypeToken<ContentRepository> by generic<ContentRepository>()
  /**
   * generic<T>() keeps the type argument, so this token stands for StateFlow<AppLifecycleState>. A
   * token for a StateFlow with some other element type is a different type.
   */
  class AppStateFlowTypeToken : TypeToken<StateFlow<AppLifecycleState>> by generic<StateFlow<AppLifecycleState>>()
  class GetFeaturesUseCaseTypeToken : TypeToken<GetFeaturesUseCase> by generic<GetFeaturesUseCase>()
  /**
   * Despite its name, this token describes ViewModelProvider.Factory.
   */
  class LifecycleTypeToken : TypeToken<ViewModelProvider.Factory> by generic<ViewModelProvider.Factory>()
  class ObserveSettingsUseCaseTypeToken : TypeToken<ObserveSettingsUseCase> by generic<ObserveSettingsUseCase>()
  class GetConfigUseCaseTypeToken : TypeToken<GetConfigUseCase> by generic<GetConfigUseCase>()
  /**
   * Typed as MutableStateFlow<Any>, this differs from MutableStateFlow<AppUpdateApiType>, so it
   * does not refer to the flow the update repository reads.
   */
  class AnyStateFlowTypeToken : TypeToken<MutableStateFlow<Any>> by generic<MutableStateFlow<Any>>()
  class InitializeUseCaseTypeToken : TypeToken<InitializeUseCase> by generic<InitializeUseCase>()
  class SyncUseCaseTypeToken : TypeToken<SyncUseCase> by generic<SyncUseCase>()
  class LogoutUseCaseTypeToken : TypeToken<LogoutUseCase> by generic<LogoutUseCase>()
  class TrackEventUseCaseTypeToken : TypeToken<TrackEventUseCase> by generic<TrackEventUseCase>()
  class PreferencesRepositoryTypeToken : TypeToken<PreferencesRepository> by generic<PreferencesRepository>()
  class NavigationHandlerTypeToken : TypeToken<NavigationHandler> by generic<NavigationHandler>()
  class CacheRepositoryTypeToken : TypeToken<CacheRepository> by generic<CacheRepository>()
  class CheckPermissionsUseCaseTypeToken : TypeToken<CheckPermissionsUseCase> by generic<CheckPermissionsUseCase>()
  /**
   * Duplicates ClearCacheUseCaseTypeToken's type under a second class name.
   */
  class ClearCacheUseCaseExtraTypeToken : TypeToken<ClearCacheUseCase> by generic<ClearCacheUseCase>()
  class FeatureRepositoryTypeToken : TypeToken<FeatureRepository> by generic<FeatureRepository>()
  class NavigatorTypeToken : TypeToken<Navigator> by generic<Navigator>()
  class LocalSourceTypeToken : TypeToken<LocalSource> by generic<LocalSource>()
  class ObserveStateUseCaseTypeToken : TypeToken<ObserveStateUseCase> by generic<ObserveStateUseCase>()
  /**
   * Duplicates SyncUseCaseTypeToken's type under a second class name.
   */
  class SyncUseCaseExtraTypeToken : TypeToken<SyncUseCase> by generic<SyncUseCase>()
  /**
   * Describes the ConfigRepository interface type itself.
   */
  class ConfigRepositoryTypeToken : TypeToken<ConfigRepository> by generic<ConfigRepository>()

}
