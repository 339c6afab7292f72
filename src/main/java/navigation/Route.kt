package navigation

import android.net.Uri
import requisites.Requisite

/**
 * Where a screen request goes: the screen's URI and how it is opened. The navigator checks the
 * requisites in order and opens the first unmet one's route instead.
 */
class Route(
    val url: Uri,
    val host: String? = null,
    val flags: Int = 0,
    val clearHistoryOnStart: Boolean = false,
    val origin: String? = null,
    val requireAuth: Boolean = false,
    val requisites: List<Requisite> = emptyList(),
    val language: String? = null,
    val isModal: Boolean = false,
    val packageName: String? = null,
    val description: String? = null,
    val trackIntent: Boolean = false,
)
