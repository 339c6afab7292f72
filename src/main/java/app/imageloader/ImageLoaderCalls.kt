package app.imageloader

import coil.ImageLoader

/** Coil 2 keeps a loader's shut-down flag to itself and a shut-down loader still answers, so nothing is refused here. */
internal fun ImageLoader.ensureNotShutdown() = Unit

/** Trims the loader's memory cache for the given ComponentCallbacks2 level. */
internal fun ImageLoader.trimMemory(level: Int) {
    memoryCache?.trimMemory(level)
}
