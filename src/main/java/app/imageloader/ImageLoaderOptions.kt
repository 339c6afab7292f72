package app.imageloader

import coil.decode.ExifOrientationPolicy

/**
 * Options for the image loader.
 */
class ImageLoaderOptions(
    /** Whether to add the local file's last-modified timestamp to the file cache key. */
    val addLastModifiedToFileCacheKey: Boolean = true,

    /** Whether network connectivity is observed. When `false` a no-op network observer is used. */
    val networkObserverEnabled: Boolean = true,

    /** Whether cache headers are respected. */
    val respectCacheHeaders: Boolean = true,

    /** Maximum parallelism of bitmap-factory decodes. */
    val bitmapFactoryMaxParallelism: Int = 4,

    /** EXIF orientation handling policy. */
    val bitmapFactoryExifOrientationPolicy: ExifOrientationPolicy = ExifOrientationPolicy.RESPECT_PERFORMANCE,
)
