package app.imageloader

import android.os.Build

internal object Devices {
    /** Hardware bitmaps exist from Android 8.0 (API 26) on; the argument is not read. */
    fun supportsHardwareBitmaps(@Suppress("UNUSED_PARAMETER") device: Any?): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
}
