package seat.code.emobility.webview.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.webkit.WebViewFeature
import backpress.BackHandler
import base.BindingFragment as SuperFragment
import navigation.Route as Command
import crashreporting.CrashReporter
import databinding.FragmentWebviewBinding
import fragmentargs.putExtraArguments
import java.nio.charset.StandardCharsets
import kotlin.jvm.internal.Ref
import logging.Logger
import org.kodein.di.instance
import seat.code.emobility.webview.presentation.WebviewPresenter
import uiextensions.browse
import uiextensions.closeFragment
import webview.R
import app.di3.getDi as webviewDi
import webviewsetup.setupWebView

/**
 * The fragment class which contains a web view.
 */
class WebviewFragment : SuperFragment<FragmentWebviewBinding>(R.layout.fragment_webview), WebviewPresenter.View, BackHandler {

  // --------------
  // Initialization
  // --------------

  /**
   * Returns the presenter of the current
   * fragment instance.
   *
   * @return the presenter of the current
   * fragment instance.
   */
  private val presenter: WebviewPresenter by webviewDi().instance()

  /**
   * Returns the navigate command to navigate from 
   * the current component to a command executed in
   * the hierarchy.
   *
   * @return the navigate command to navigate from 
   * the current component to a command executed in
   * the hierarchy.
   */
  private val navigate: (Context?, (String) -> Command) -> Unit by webviewDi().instance()
  
  companion object {

    /**
     * The flag used to enable the debugger.
     */
    private val debugEnabled = false

    /**
     * Creates a new instance of the fragment class.
     *
     * @param url the url to show in the fragment.
     */
    fun newInstance(url: String) =
      WebviewFragment()
        .putExtraArguments("extra:encodedUrl" to url)
  }

  // ----------------
  // Lifecycle events
  // ----------------

  /**
   * Inflates the view binding of the fragment.
   */
  override fun createBinding(

    inflater: LayoutInflater,
    container: ViewGroup?

  ) = FragmentWebviewBinding.inflate(inflater, container, false)
    .apply {

      val webview = this.webview

      setupWebView(webview, listOf("webapp.example"))
    }

  /**
   * Initialises the presenter by setting the fragment view instance
   * and calling the initialisation callback.
   *
   * @param savedInstanceState the bundle used to restore the original
   * fragment instance.
   */
  override fun initPresenter(savedInstanceState: Bundle?) {

    // Configure the web view.
    configureWebView()

    // Attach the view to the presenter.
    presenter.attachView(this, savedInstanceState == null)
  }

  /**
   * Binds the click, scroll and refresh listeners of the view.
   */
  override fun setupClickListeners() {

    with(this.binding) {

      this.close.setOnClickListener(BackClickListener(Ref.LongRef(), this@WebviewFragment))
      this.share.setOnClickListener(ShareClickListener(Ref.LongRef(), this@WebviewFragment))

      this.swipeRefresh.setOnChildScrollUpCallback { layout, view ->

        this.webview.scrollY > 10
      }

      this.swipeRefresh.setColorSchemeResources(R.color.brand1, R.color.brand2)
      this.swipeRefresh.setOnRefreshListener { presenter.onRefresh() }
    }
  }

  // -------------------------
  // Visualisation and actions
  // -------------------------

  /**
   * Runs the specified command.
   *
   * @param command the command to be run in the
   * hierarchy.
   */
  override fun runCommand(command: (String) -> Command) {

    navigate(context, command)
  }

  /**
   * Loads the url in the current web view.
   *
   * @param url the url to be loaded in the web view.
   */
  override fun loadUrl(url: String) {
    
    this.binding.webview.loadUrl(url)
  }

  /**
   * Opens the current url in the browser.
   */
  override fun openInBrowser() {

    context?.let {

      val url = this.binding.webview.url ?: ""

      it.browse(url)
    }
  }

  /**
   * Opens a new email app intent to send an email to the specified recipient,
   * provided the user has an email app
   *
   * @param email the recipient's email.
   */
  override fun openEmailApp(email: String) {

    runCatching {
      
      val emailIntent = Intent(Intent.ACTION_SENDTO)
      
      emailIntent.data = Uri.parse(email)
      startActivity(emailIntent)

    }.onFailure {

      Logger.logException(it)
      CrashReporter.getInstance().report(it)
    }
  }

  /**
   * Shows the refreshing icon
   */
  override fun showRefreshing() {

    this.binding.swipeRefresh.isRefreshing = true
  }
  
  /**
   * Hides the refreshing icon
   */
  override fun hideRefreshing() {

    this.binding.swipeRefresh.isRefreshing = false
  }

  /**
   * Closes the current fragment.
   */
  override fun close() {
    
    this.closeFragment()
  }

  // --------------------
  // Getters and handlers
  // --------------------

  /**
   * Returns the url extra argument from
   * the current fragment arguments.
   *
   * @return the url extra argument from
   * the current fragment arguments.
   */
  override fun getUrlArgument(): String {

    val arguments = this.getArguments()
    return arguments
      ?.getString("extra:encodedUrl")

    ?: throw IllegalArgumentException("URL argument must not be null.")
  }

  /**
   * Reloads the current webview.
   */
  override fun reload() {

    this.binding.webview.reload()
  }

  /**
   * Stops the current loading.
   */
  override fun stopLoading() {

    this.binding.webview.stopLoading()
  }

  /**
   * Handles the back event of the current
   * fragment.
   *
   * @return a boolean value which indicates
   * if the event is consumed or not.
   */
  override fun handleBack(): Boolean {

    var consumed = false

    if (this.binding.webview.canGoBack()) {

      this.presenter.onBackNavigated()
      this.binding.webview.goBack()
      consumed = true

    } else this.presenter.onCloseRequested()

    return consumed
  }

  // --------------------
  // Webview miscellanous 
  // --------------------

  /**
   * Configures the settings and the client of the web view.
   *
   * @return the configured web view.
   */
  @SuppressLint("SetJavaScriptEnabled")
  private fun configureWebView(): WebView {

    val webview = this.binding.webview

    WebView.setWebContentsDebuggingEnabled(debugEnabled)

    with(webview) {

      clearHistory()
      clearCache(true)

      settings.apply {

        cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK

        javaScriptEnabled = true

        isScrollbarFadingEnabled = true
        domStorageEnabled = true
        defaultTextEncodingName = StandardCharsets.UTF_8.toString()
      }

      webViewClient = createWebViewClient()
    }

    return webview
  }

  /**
   * Creates a custom web view client, which is used to
   * listen to web view events like starting, loading progress
   * or completion.
   */
  private fun createWebViewClient() = object : WebViewClient() {

    override fun onPageStarted(webview: WebView?, url: String?, favicon: Bitmap?) {

      presenter.onLoadingStarted()
      super.onPageStarted(webview, url, favicon)
    }

    override fun onPageFinished(webview: WebView?, url: String?) {

      presenter.onLoadingFinished()
      super.onPageFinished(webview, url)
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {

      Logger.logError("onReceivedError: ${errorCodeText(error)} - ${errorDescriptionText(error)}")

      reportError(view)
    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {

      Logger.logError("onReceivedError: $errorCode - ${description.orEmpty()}")

      reportError(view)
    }

    private fun reportError(view: WebView?) {

      if (view != null) {

        presenter.onLoadingFinished()
      }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {

      return handleUrl(url.toString())
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {

      return handleUrl(request?.url.toString())
    }

    fun errorCodeText(error: WebResourceError): String {

      return if (WebViewFeature.isFeatureSupported("WEB_RESOURCE_ERROR_GET_CODE")) {

        error.errorCode.toString()

      } else {

        ""
      }
    }

    fun errorDescriptionText(error: WebResourceError): String {

      return if (WebViewFeature.isFeatureSupported("WEB_RESOURCE_ERROR_GET_DESCRIPTION")) {

        error.description.toString()

      } else {

        ""
      }
    }

    fun handleUrl(url: String): Boolean {

      // Check if the url scheme is a tel phone number
      // or an email recipient.
      return when {

        // Check if we need to handle a phone.
        url.startsWith("tel:") || url.startsWith("callto:") -> {

          presenter.onPhoneClicked(url)
          true
        }

        // Check if we need to handle an email.
        url.startsWith("mailto:") -> {

          presenter.onEmailClicked(url)
          true
        }

        else -> {

          // Let the webview handle the url.
          false
        }
      }
    }
  }

  // -------------------
  // Private class areas
  // -------------------

  /**
   * The back link click listener class.
   */
  class BackClickListener(

    private val lastClickTime: Ref.LongRef,
    private val fragment: WebviewFragment

  ) : View.OnClickListener {

    override fun onClick(v: View?) {

      val currentTime = SystemClock.elapsedRealtime()

      if (currentTime - this.lastClickTime.element > 1000L) {

        this.lastClickTime.element = SystemClock.elapsedRealtime()

        fragment.presenter.onCloseRequested()
      }
    }
  }

  /**
   * The share link click listener class.
   */
  class ShareClickListener(

    private val lastClickTime: Ref.LongRef,
    private val fragment: WebviewFragment

  ) : View.OnClickListener {

    override fun onClick(v: View?) {

      val currentTime = SystemClock.elapsedRealtime()

      if (currentTime - this.lastClickTime.element > 1000L) {

        this.lastClickTime.element = SystemClock.elapsedRealtime()

        fragment.presenter.onShareClicked()
      }
    }
  }
}
