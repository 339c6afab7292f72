package uimodule

import android.app.Application
import appupdate.AppUpdateViewModel
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

/**
 * View models and presenters.
 */
val uiModule = DI.Module(name = "uiModule") {
    bind<AppUpdateViewModel>() with provider { AppUpdateViewModel(instance<Application>().packageName) }
}
