package seat.code.emobility.webview.view

import basecomponents.FragmentContainerActivity

/**
 * The activity class which starts the webview.
 */
class WebviewActivity : FragmentContainerActivity() {

  /**
   * Returns the encoded url query parameter of the intent data.
   *
   * @return the encoded url from the intent data.
   * @throws IllegalArgumentException if no argument could be found.
   */
  private val encodedUrl: String
    get() {
      val arguments = this.getIntent()
      return arguments
        ?.data
        ?.getQueryParameter("encodedUrl")

      ?: throw IllegalArgumentException("The url argument must not be null.")
    }

  /**
   * Creates the fragment that the current activity shows.
   *
   * @return the fragment of the current activity.
   */
  override fun createFragment() = WebviewFragment.newInstance(encodedUrl)
}
