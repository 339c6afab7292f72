/*
 * A Kodein module that imports mainModule and binds the UI layer's view models, presenters and
 * their helpers. All bindings but two are providers, so every lookup builds a new object. The
 * navigator and the pending-orders MutableStateFlow are singletons, created at first lookup and
 * then shared. Each instance() is resolved by the type of the constructor parameter it fills, from
 * this module or an imported one, and a missing binding fails when that object is retrieved.
 * Formatters and many small use cases are built inline, so each binding makes its own
 * CurrencyFormatter.
 */
package uimodule

import android.app.Application
import android.content.Context
import app.di.mainModule
import app.subscription.format.SubscriptionPerkFormatter
import app.subscription.format.SubscriptionTextFormatter
import app.subscriptions.usecase.GetActiveSubscriptionsUseCase
import app.subscriptions.viewmodel.SubscriptionViewModel
import app.subscriptions.viewmodel.SubscriptionsViewModel
import formatters.CurrencyFormatter
import app.pass.formatting.SubscriptionUiMapper
import checkout.ui.viewmodel.CheckoutSubscriptionsViewModel
import checkout.ui.viewmodel.CheckoutViewModel
import checkout.ui.viewmodel.CreditsBalanceViewModel
import checkout.ui.viewmodel.CheckoutVouchersViewModel
import checkout.ui.viewmodel.CheckoutWidgetViewModel
import checkout.CheckIfWalletIsEnabledUseCase
import app.pass.formatting.SelectedVoucherFormatter
import app.pass.formatting.TariffFormatter
import app.pass.formatting.TripsFormatter
import app.pass.formatting.BalanceFormatter
import projectconfiguration.GetRemoteProjectConfigurationUseCase
import appupdate.AppUpdateViewModel
import booking.reservationcountdown.presentation.BookingReservationCountDownPresenter
import booking.reservationcountdown.presentation.TextsDelegate
import timer.CountDownTimer
import lanletix.domain.usecase.BookingRequiresSubscriptionWarningUseCase
import lanletix.domain.usecase.GetPendingToUploadDocumentsUseCase
import lanletix.domain.usecase.GetProfileWarningUseCase
import lanletix.domain.usecase.OutsideServiceHoursWarningUseCase
import lanletix.viewmodel.LanleTixViewModel
import formatter.PendingPaymentsOrdersFormatter
import kotlinx.coroutines.flow.MutableStateFlow
import model.PendingOrdersStreamResult
import orders.ui.viewmodel.PendingPaymentsOrdersViewModel
import usecase.GetPendingOrdersStreamUseCase
import usecase.GetBasketStreamUseCase
import usecase.GetValidUserVouchersUseCase
import usecase.RemoveVoucherFromBasketUseCase
import usecase.ReplaceVoucherInBasketUseCase
import usecase.UpdateBasketUseCase
import voucher.basket.viewmodel.BasketVouchersViewModel
import app.pass.formatting.VoucherUiMapper
import usecase.RetryPendingOrderCommandUseCase
import usecase.UpdatePendingOrdersCommandUseCase
import navigation.Navigator
import navigation.Route
import projectselector.viewmodel.ProjectInputViewModel
import presentation.BookingDetailPresenter
import stationdetail.StationDetailPresenter
import stationusecase.CheckAvailabilityUseCase
import stationusecase.SetStationStateUseCase
import stationusecase.StationStateFlowUseCase
import stationusecase.VehicleStationByIdUseCase
import app.usecase.GetCurrentBookingUseCase
import user.ImLoggedInUseCase
import logbook.viewmodel.LogbookViewModel
import model.LogbookUiState
import kotlinx.coroutines.Dispatchers
import seat.code.emobility.documents.presentation.UploadDocumentsPresenter
import viewmodel.ImagePickerViewModel
import presentation.BookingToolbarPresenter
import seat.code.emobility.contactsupport.presentation.ContactSupportPresenter
import seat.code.emobility.core.view.loading.Loading
import seat.code.emobility.webview.presentation.WebviewPresenter
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton

/**
 * View models, the main screen's presenters and the navigator.
 */
val uiModule = DI.Module(name = "uiModule") {
    import(mainModule)
    // Bound under the function type (Context?, (String) -> Route) -> Unit. Navigator must
    // therefore be invocable with that signature, and consumers ask for the function type, not for
    // Navigator. One instance serves the whole container.
    bind<(Context?, (String) -> Route) -> Unit>() with singleton { Navigator() }
    // Reads the package name from the Application bound in the container, each time a view model
    // is built.
    bind<AppUpdateViewModel>() with provider { AppUpdateViewModel(instance<Application>().packageName) }

    bind<ProjectInputViewModel>() with provider { ProjectInputViewModel(instance(), instance(), instance()) }
    bind<WebviewPresenter>() with provider { WebviewPresenter() }
    bind<ContactSupportPresenter>() with provider { ContactSupportPresenter(instance()) }
    bind<Loading>() with provider { Loading() }
    // The text formatter is built per view model from the application's resources, one injected
    // dependency and a fresh CurrencyFormatter.
    bind<SubscriptionViewModel>() with provider {
        SubscriptionViewModel(instance(), instance(), SubscriptionTextFormatter(instance<Application>().resources, instance(), CurrencyFormatter()))
    }
    // GetRemoteProjectConfigurationUseCase is constructed here around the injected dependency
    // rather than injected itself.
    bind<CheckoutViewModel>() with provider { CheckoutViewModel(GetRemoteProjectConfigurationUseCase(instance()), instance()) }
    bind<CheckoutVouchersViewModel>() with provider { CheckoutVouchersViewModel(instance(), instance(), instance(), instance(), instance()) }
    bind<CreditsBalanceViewModel>() with provider {
        CreditsBalanceViewModel(instance(), BalanceFormatter(instance<Application>().resources, instance()))
    }
    // Arguments are positional, so the injected values and the inline helpers must follow the
    // constructor's order. The widget gets two fresh CurrencyFormatter objects and its own
    // wallet-check use case.
    bind<CheckoutWidgetViewModel>() with provider {
        CheckoutWidgetViewModel(
            instance(), instance(), instance(), instance(), instance(), instance(), instance(),
            CheckIfWalletIsEnabledUseCase(GetRemoteProjectConfigurationUseCase(instance())),
            SelectedVoucherFormatter(CurrencyFormatter()), TariffFormatter(CurrencyFormatter()),
            TripsFormatter(instance<Application>().resources, instance()), instance(),
        )
    }
    // The station use cases are built here. SetStationStateUseCase and StationStateFlowUseCase
    // each receive the MutableStateFlow<StationState> resolved from the container. The presenter's
    // writes show up on the flow it reads only when that binding yields one shared flow.
    bind<StationDetailPresenter>() with provider {
        StationDetailPresenter(
            instance(), instance(), instance(), SetStationStateUseCase(instance()), VehicleStationByIdUseCase(instance()),
            StationStateFlowUseCase(instance()), instance(), CheckAvailabilityUseCase(instance()), GetCurrentBookingUseCase(instance()),
            ImLoggedInUseCase(instance()), instance(),
        )
    }
    // Each view model starts from a new LogbookUiState and is handed Dispatchers.IO directly
    // rather than through the container.
    bind<LogbookViewModel>() with provider { LogbookViewModel(LogbookUiState(), Dispatchers.IO, instance(), instance(), instance(), instance()) }
    bind<UploadDocumentsPresenter>() with provider { UploadDocumentsPresenter(instance()) }
    // The picker gets the application's content resolver and cache directory, not an activity's.
    bind<ImagePickerViewModel>() with provider { instance<Application>().let { ImagePickerViewModel(it.contentResolver, it.cacheDir) } }
    bind<BookingDetailPresenter>() with provider { BookingDetailPresenter(instance(), CurrencyFormatter()) }
    bind<BookingToolbarPresenter>() with provider { BookingToolbarPresenter(instance(), instance(), instance()) }
    // GetBasketStreamUseCase and UpdateBasketUseCase each resolve a MutableStateFlow<Basket?> and
    // the basket data source. A basket update reaches the stream's collectors only when both
    // resolve the same flow instance.
    bind<BasketVouchersViewModel>() with provider {
        BasketVouchersViewModel(
            GetValidUserVouchersUseCase(instance()), GetBasketStreamUseCase(instance(), instance()),
            ReplaceVoucherInBasketUseCase(instance()), RemoveVoucherFromBasketUseCase(instance()),
            UpdateBasketUseCase(instance(), instance()), VoucherUiMapper(CurrencyFormatter(), instance()),
        )
    }
    bind<CheckoutSubscriptionsViewModel>() with provider {
        CheckoutSubscriptionsViewModel(instance(), SubscriptionUiMapper(instance<Application>().resources, CurrencyFormatter(), instance()))
    }
    // The active-subscriptions use case is created inline around its injected dependency, and the
    // perk text reads the application's resources.
    bind<SubscriptionsViewModel>() with provider {
        SubscriptionsViewModel(GetActiveSubscriptionsUseCase(instance()), SubscriptionPerkFormatter(instance<Application>().resources, CurrencyFormatter()))
    }

    // The map banner and the checks it shows.
    bind<GetProfileWarningUseCase>() with provider { GetProfileWarningUseCase(instance(), instance()) }
    bind<GetPendingToUploadDocumentsUseCase>() with provider { GetPendingToUploadDocumentsUseCase(instance(), instance()) }
    bind<OutsideServiceHoursWarningUseCase>() with provider { OutsideServiceHoursWarningUseCase(instance(), instance(), instance()) }
    bind<BookingRequiresSubscriptionWarningUseCase>() with provider { BookingRequiresSubscriptionWarningUseCase(instance(), instance()) }
    // All nine arguments come from the container, matched by the constructor's parameter types.
    bind<LanleTixViewModel>() with provider {
        LanleTixViewModel(instance(), instance(), instance(), instance(), instance(), instance(), instance(), instance(), instance())
    }

    // The user's unpaid orders: one stream that the update command feeds.
    bind<MutableStateFlow<PendingOrdersStreamResult>>() with singleton { MutableStateFlow(PendingOrdersStreamResult.Loading) }
    // Gets the singleton flow bound just above, which starts at Loading and is the same object the
    // update command writes. Its collectors therefore receive what that command sets.
    bind<GetPendingOrdersStreamUseCase>() with provider { GetPendingOrdersStreamUseCase(instance()) }
    // Sets Refreshing, fetches on the IO dispatcher, then writes Loaded, or puts back the value
    // seen before the call if the fetch fails.
    bind<UpdatePendingOrdersCommandUseCase>() with provider { UpdatePendingOrdersCommandUseCase(instance(), instance()) }
    bind<RetryPendingOrderCommandUseCase>() with provider { RetryPendingOrderCommandUseCase(instance()) }
    bind<PendingPaymentsOrdersFormatter>() with provider { PendingPaymentsOrdersFormatter(CurrencyFormatter()) }
    bind<PendingPaymentsOrdersViewModel>() with provider { PendingPaymentsOrdersViewModel(instance(), instance(), instance(), instance()) }

    // The reservation panel of the main screen.
    bind<CountDownTimer>() with provider { CountDownTimer() }
    // Reads its strings from the application's resources.
    bind<TextsDelegate>() with provider { TextsDelegate(instance<Application>().resources) }
    // Seven arguments, all resolved from the container by type, and each lookup builds a new
    // presenter.
    bind<BookingReservationCountDownPresenter>() with provider {
        BookingReservationCountDownPresenter(instance(), instance(), instance(), instance(), instance(), instance(), instance())
    }
}
