package app.imageloader

import android.content.Context
import coil.disk.DiskCache as ImageCache

/**
 * Process-wide holder for the shared [ImageCache], built once on first use and reused afterwards.
 */
internal object ImageCacheHolder {

    private var cache: ImageCache? = null

    /**
     * Synchronized so that concurrent first calls build only one cache. Later calls return that
     * cache and do not use the context.
     */
    @Synchronized
    fun getImageCache(context: Context): ImageCache =
        cache ?: ImageCache.Builder()
            .directory(CacheDirectories.of(context).resolve("image_cache"))
            .build()
            .also { cache = it }
}
