package uimodule

import android.app.Application
import android.content.Context
import appupdate.AppUpdateViewModel
import main.presentation.PlanYourTripComposerPresenter
import main.presentation.PoiComposerPresenter
import main.presentation.PollingPresenter
import navigation.Navigator
import navigation.Route
import projectselector.viewmodel.ProjectInputViewModel
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton

/**
 * View models, presenters and the navigator.
 */
val uiModule = DI.Module(name = "uiModule") {
    bind<(Context?, (String) -> Route) -> Unit>() with singleton { Navigator() }
    bind<AppUpdateViewModel>() with provider { AppUpdateViewModel(instance<Application>().packageName) }

    bind<ProjectInputViewModel>() with provider { ProjectInputViewModel(instance(), instance(), instance()) }
    bind<PollingPresenter>() with provider { PollingPresenter(instance(), instance(), instance()) }
    bind<PoiComposerPresenter>() with provider { PoiComposerPresenter(instance(), instance(), instance()) }
    bind<PlanYourTripComposerPresenter>() with provider { PlanYourTripComposerPresenter(instance(), instance()) }
}
