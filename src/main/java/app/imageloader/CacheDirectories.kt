package app.imageloader

import android.content.Context
import java.io.File

internal object CacheDirectories {
    /** The app's cache directory, created when it is missing. */
    fun of(context: Context): File = context.cacheDir.apply { mkdirs() }
}
