package clusterrendering

import android.content.Context
import android.graphics.Bitmap
import android.util.LruCache

/**
 * Map marker icons, built once per look and kept while memory allows.
 */
class IconCache(val context: Context) {
    private val icons = LruCache<String, Bitmap>(MAX_ICONS)

    fun getOrPut(key: String, create: () -> Bitmap): Bitmap = icons.get(key) ?: create().also { icons.put(key, it) }

    private companion object {
        const val MAX_ICONS = 64
    }
}
