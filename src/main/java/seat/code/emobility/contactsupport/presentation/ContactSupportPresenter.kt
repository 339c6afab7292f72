package seat.code.emobility.contactsupport.presentation

import app.routes.WebViewRoutes
import app.routes.phoneCallRoute
import model.ContactAction
import navigation.Route
import presentation.LifecyclePresenter
import seat.code.emobility.contactsupport.data.ContactActionsDataSource
import ui.LifecycleView

/**
 * The support screen: loads the project's contact actions once, dials a phone, opens a form or
 * chat page in the in-app web view, and closes on back.
 */
class ContactSupportPresenter(
    private val contactActionsDataSource: ContactActionsDataSource,
) : LifecyclePresenter<ContactSupportPresenter.View>() {

    interface View : LifecycleView {
        fun showContactActions(contactActionList: List<ContactAction>)
        fun runCommand(command: (String) -> Route)
        fun showLoading()
        fun hideLoading()
        fun close()
    }

    override fun onViewReady(firstTime: Boolean) {
        getView()?.showLoading()
        launchBackground {
            val actions = contactActionsDataSource.getContactActions()
            perform {
                getView()?.hideLoading()
                getView()?.showContactActions(actions)
            }
        }
    }

    fun onPhoneSelected(phone: String) {
        getView()?.runCommand(phoneCallRoute(phone))
    }

    fun onUrlSelected(url: String) {
        getView()?.runCommand(WebViewRoutes.factory(url))
    }

    fun onNavigationBack() {
        getView()?.close()
    }
}
