/*
 * Declares presenter classes made of a constructor only. Each stores its collaborators in private
 * properties and defines no method, so none of those use cases, stores or sources is read here.
 */
package presentation

import app.usecase.CollectMainStateWithServiceUseCase
import app.usecase.GetMainStateUseCase
import app.usecase.MainStateFlowUseCase
import app.usecase.SetStatusUseCase
import config.RemoteConfig
import data.NetworkStatusSource
import logging.Logger
import service.ServiceCache
import service.ServiceClient
import service.ServiceMapper
import service.ServiceRepository
import store.SelectionStore
import store.ServiceStore
import time.Clock
import userservice.SelectedUserServiceStreamUseCase

// Presenters of main-screen parts that the sources bind but do not hold; they keep what they are given.

class OnePresenter(private val collectMainStateWithServiceUseCase: CollectMainStateWithServiceUseCase)

/**
 * Holds the main-state flow together with the selected-user-service stream.
 */
class TwoPresenter(
    private val mainStateFlowUseCase: MainStateFlowUseCase,
    private val selectedUserServiceStreamUseCase: SelectedUserServiceStreamUseCase,
)

/**
 * Holds the same pair as TwoPresenter, plus a Logger.
 */
class FourPresenter(
    private val mainStateFlowUseCase: MainStateFlowUseCase,
    private val logger: Logger,
    private val selectedUserServiceStreamUseCase: SelectedUserServiceStreamUseCase,
)

/**
 * Adds a ServiceClient and SetStatusUseCase to the main-state flow and the service stream.
 */
class SevenPresenter(
    private val serviceClient: ServiceClient,
    private val mainStateFlowUseCase: MainStateFlowUseCase,
    private val selectedUserServiceStreamUseCase: SelectedUserServiceStreamUseCase,
    private val setStatusUseCase: SetStatusUseCase,
)

/**
 * Holds only the use case that collects the main state with its service, as OnePresenter does.
 */
class EightPresenter(private val collectMainStateWithServiceUseCase: CollectMainStateWithServiceUseCase)

/**
 * Holds only the main-state flow.
 */
class TenPresenter(private val mainStateFlowUseCase: MainStateFlowUseCase)

class ElevenPresenter(private val collectMainStateWithServiceUseCase: CollectMainStateWithServiceUseCase)

class TwelvePresenter(private val collectMainStateWithServiceUseCase: CollectMainStateWithServiceUseCase)

/**
 * Takes the widest set of collaborators, from service access and caching to remote config, a Clock
 * and an integer sdkVersion.
 */
class ThirteenPresenter(
    private val serviceClient: ServiceClient,
    private val selectionStore: SelectionStore,
    private val serviceRepository: ServiceRepository,
    private val serviceMapper: ServiceMapper,
    private val serviceCache: ServiceCache,
    private val mainStateFlowUseCase: MainStateFlowUseCase,
    private val remoteConfig: RemoteConfig,
    private val clock: Clock,
    private val sdkVersion: Int,
)

/**
 * Uses both MainStateFlowUseCase and GetMainStateUseCase, along with network status, the service
 * stream and ServiceStore.
 */
class FifteenPresenter(
    private val mainStateFlowUseCase: MainStateFlowUseCase,
    private val getMainStateUseCase: GetMainStateUseCase,
    private val networkStatusSource: NetworkStatusSource,
    private val selectedUserServiceStreamUseCase: SelectedUserServiceStreamUseCase,
    private val serviceStore: ServiceStore,
)
