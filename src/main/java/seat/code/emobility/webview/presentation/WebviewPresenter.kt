package seat.code.emobility.webview.presentation

import app.routes.phoneCallRoute
import navigation.Route
import presentation.LifecyclePresenter
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import ui.LifecycleView

/**
 * Drives the in-app web view: loads the URL it was opened with, refreshes, shares it to the
 * browser, hands phone links to the dialer route and e-mail links to the e-mail app.
 */
class WebviewPresenter : LifecyclePresenter<WebviewPresenter.View>() {

    interface View : LifecycleView {
        fun runCommand(command: (String) -> Route)
        fun loadUrl(url: String)
        fun openInBrowser()
        fun openEmailApp(email: String)
        fun showRefreshing()
        fun hideRefreshing()
        fun close()
        fun getUrlArgument(): String
        fun reload()
        fun stopLoading()
    }

    /** The argument is the URL as the web-view route encoded it. */
    override fun onViewReady(firstTime: Boolean) {
        val view = getView() ?: return
        if (firstTime) view.loadUrl(URLDecoder.decode(view.getUrlArgument(), StandardCharsets.UTF_8.name()))
    }

    fun onRefresh() {
        getView()?.reload()
    }

    fun onLoadingStarted() {
        getView()?.showRefreshing()
    }

    fun onLoadingFinished() {
        getView()?.hideRefreshing()
    }

    /** Going back in the page history stops what is still loading. */
    fun onBackNavigated() {
        getView()?.stopLoading()
    }

    fun onCloseRequested() {
        getView()?.close()
    }

    fun onShareClicked() {
        getView()?.openInBrowser()
    }

    /** `tel:` and `callto:` links: the number after the scheme goes to the phone-call route. */
    fun onPhoneClicked(url: String) {
        getView()?.runCommand(phoneCallRoute(url.substringAfter(':')))
    }

    fun onEmailClicked(email: String) {
        getView()?.openEmailApp(email)
    }
}
