package uimodule

import android.app.Application
import android.content.Context
import app.di.mainModule
import app.subscriptions.viewmodel.SubscriptionViewModel
import appupdate.AppUpdateViewModel
import navigation.Navigator
import navigation.Route
import projectselector.viewmodel.ProjectInputViewModel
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
    bind<(Context?, (String) -> Route) -> Unit>() with singleton { Navigator() }
    bind<AppUpdateViewModel>() with provider { AppUpdateViewModel(instance<Application>().packageName) }

    bind<ProjectInputViewModel>() with provider { ProjectInputViewModel(instance(), instance(), instance()) }
    bind<WebviewPresenter>() with provider { WebviewPresenter() }
    bind<SubscriptionViewModel>() with provider { SubscriptionViewModel(instance(), instance(), instance()) }
}
