package webviewsetup

import android.webkit.WebView
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature

/**
 * Prepares a web view for the app's pages: no file or content access, and the given hosts are
 * trusted by Safe Browsing where the device's WebView supports an allowlist.
 */
fun setupWebView(webView: WebView, allowedHosts: List<String>) {
    webView.settings.allowFileAccess = false
    webView.settings.allowContentAccess = false
    if (WebViewFeature.isFeatureSupported(WebViewFeature.SAFE_BROWSING_ALLOWLIST)) {
        WebViewCompat.setSafeBrowsingAllowlist(allowedHosts.toSet(), null)
    }
}
