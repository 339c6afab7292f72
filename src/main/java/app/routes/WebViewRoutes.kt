/*
 * Builds a webview route that carries a target URL as the encodedUrl query parameter, tagged with
 * the current client language.
 */
package app.routes

import app.settings.ClientSettings
import navigation.Route
import android.net.Uri as RouteUrl
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

object WebViewRoutes {

    /**
     * URLEncoder first form-encodes the target as UTF-8, and the builder then query-encodes it
     * again, so encodedUrl must be decoded twice to recover it.
     */
    val factory: (url: String) -> (scheme: String) -> Route = { url ->
        { scheme ->
            val url = RouteUrl.Builder()
                .scheme(scheme)
                .path("webview")
                .appendQueryParameter("encodedUrl", URLEncoder.encode(url, StandardCharsets.UTF_8.name()))
                .build()
            Route(url = url, language = ClientSettings.instance.language)
        }
    }
}
