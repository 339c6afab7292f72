/*
 * Declares a Kodein module that builds the main screen's presenters and two stores. Every binding
 * uses a provider, so each retrieval runs its lambda again and returns a new object, not a shared
 * one. Inside each lambda, instance() looks up a dependency by type in the container the module is
 * loaded into. That lookup happens only when the provider runs, so a missing binding fails at
 * retrieval, not when the module is built.
 */
package app.di

import android.os.Build
import booking.StartBookingPollingUseCase
import booking.StopBookingPollingUseCase
import config.RemoteConfig
import data.NetworkStatusSource
import userservice.SelectedUserServiceStreamUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import logging.Logger
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindProvider
import org.kodein.di.instance
import org.kodein.di.provider
import presentation.EightPresenter
import presentation.ElevenPresenter
import presentation.FifteenPresenter
import presentation.FourPresenter
import presentation.OnePresenter
import main.presentation.PlanYourTripComposerPresenter
import main.presentation.PoiComposerPresenter
import main.presentation.PollingPresenter
import presentation.SevenPresenter
import presentation.TenPresenter
import presentation.ThirteenPresenter
import presentation.TwelvePresenter
import presentation.TwoPresenter
import service.ServiceCache
import service.ServiceClient
import service.ServiceMapper
import service.ServiceRepository
import store.SelectionStore
import store.ServiceStore
import time.Clock
import app.usecase.ClearSelectionUseCase
import app.usecase.CollectMainStateWithServiceUseCase
import app.usecase.GetMainStateUseCase
import app.usecase.IsVisibleUseCase
import app.usecase.MainStateFlowUseCase
import app.usecase.MainStateStoreUseCase
import app.usecase.SelectPoiUseCase
import app.usecase.SetStatusUseCase

/**
 * The name "mainModule" identifies this module within the DI container that imports it.
 */
val mainModule = DI.Module("mainModule") {
    // Four presenters here take only CollectMainStateWithServiceUseCase. Since that use case is
    // fetched again on each retrieval, whether they share one copy depends on how that type is
    // bound.
    bind<OnePresenter>() with provider {
        OnePresenter(instance<CollectMainStateWithServiceUseCase>())
    }
    bind<EightPresenter>() with provider {
        EightPresenter(instance<CollectMainStateWithServiceUseCase>())
    }
    // The Start and Stop use cases are both passed in, so this presenter can start and stop
    // booking polling itself.
    bind<PollingPresenter>() with provider {
        PollingPresenter(instance<StartBookingPollingUseCase>(), instance<StopBookingPollingUseCase>(), instance<IsVisibleUseCase>())
    }
    bind<TenPresenter>() with provider {
        TenPresenter(instance<MainStateFlowUseCase>())
    }
    bind<ElevenPresenter>() with provider {
        ElevenPresenter(instance<CollectMainStateWithServiceUseCase>())
    }
    bind<TwelvePresenter>() with provider {
        TwelvePresenter(instance<CollectMainStateWithServiceUseCase>())
    }
    bind<ThirteenPresenter>() with provider {
        // ThirteenPresenter takes a plain Int as its last argument. Build.VERSION.SDK_INT is read
        // each time the provider runs, so tests can construct the presenter directly with any API
        // level.
        ThirteenPresenter(
            instance<ServiceClient>(),
            instance<SelectionStore>(),
            instance<ServiceRepository>(),
            instance<ServiceMapper>(),
            instance<ServiceCache>(),
            instance<MainStateFlowUseCase>(),
            instance<RemoteConfig>(),
            instance<Clock>(),
            Build.VERSION.SDK_INT
        )
    }
    // A provider, not a singleton, is used here. Each request creates a new SelectionStore with
    // its own CoroutineScope on Dispatchers.Default, so two presenters never share its state
    // through this binding.
    bind<SelectionStore>() with provider {
        SelectionStore(CoroutineScope(Dispatchers.Default), instance<GetMainStateUseCase>(), instance<Logger>())
    }
    bind<FifteenPresenter>() with provider {
        FifteenPresenter(
            instance<MainStateFlowUseCase>(),
            instance<GetMainStateUseCase>(),
            instance<NetworkStatusSource>(),
            instance<SelectedUserServiceStreamUseCase>(),
            instance<ServiceStore>(),
        )
    }
    bind<TwoPresenter>() with provider {
        TwoPresenter(
            instance<MainStateFlowUseCase>(),
            instance<SelectedUserServiceStreamUseCase>()
        )
    }
    // Same pattern as SelectionStore. Each ServiceStore, including the one passed to
    // FifteenPresenter, gets its own new scope.
    bind<ServiceStore>() with provider {
        ServiceStore(CoroutineScope(Dispatchers.Default), instance<GetMainStateUseCase>(), instance<Logger>())
    }
    bind<FourPresenter>() with provider {
        FourPresenter(
            instance<MainStateFlowUseCase>(),
            instance<Logger>(),
            instance<SelectedUserServiceStreamUseCase>()
        )
    }
    bind<PoiComposerPresenter>() with provider {
        PoiComposerPresenter(
            instance<MainStateFlowUseCase>(),
            instance<SelectPoiUseCase>(),
            instance<ClearSelectionUseCase>()
        )
    }
    bind<PlanYourTripComposerPresenter>() with provider {
        PlanYourTripComposerPresenter(
            instance<CollectMainStateWithServiceUseCase>(),
            instance<MainStateStoreUseCase>()
        )
    }
    // bindProvider takes the bound type from the lambda's return type, SevenPresenter. This has
    // the same effect as the bind with provider form used above.
    bindProvider {
        SevenPresenter(
            instance<ServiceClient>(),
            instance<MainStateFlowUseCase>(),
            instance<SelectedUserServiceStreamUseCase>(),
            instance<SetStatusUseCase>()
        )
    }
}
