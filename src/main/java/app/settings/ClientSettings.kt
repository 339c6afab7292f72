package app.settings

import java.util.Locale

class ClientSettings private constructor() {
    /** The language the screens are shown in: the device's. */
    val language: String? get() = Locale.getDefault().language

    companion object {
        val instance = ClientSettings()
    }
}
