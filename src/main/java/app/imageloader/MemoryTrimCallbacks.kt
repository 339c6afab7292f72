package app.imageloader

import android.content.ComponentCallbacks2
import android.content.Context
import android.content.res.Configuration
import coil.ImageLoader
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Internal callback handler that forwards Android lifecycle events to the [ImageLoader].
 *
 * Monitors:
 * - **Memory pressure**: Responds to [onTrimMemory] and [onLowMemory] by trimming
 *   image loader caches via [ImageLoader.trimMemory].
 * - **Configuration changes**: Disposes the callbacks once the [ImageLoader], which is
 *   held through a [WeakReference], is no longer reachable.
 * - **Network Connectivity**: Monitors network status using [NetworkObserver] and
 *   exposes it via `connected`.
 */
internal class MemoryTrimCallbacks(
    imageLoader: ImageLoader,
    private val context: Context,
    isNetworkObserverEnabled: Boolean,
) : ComponentCallbacks2, NetworkObserver.Listener {

    /**
     * Held weakly so these callbacks never keep the loader alive. Once the loader is collected,
     * the next callback disposes instead.
     */
    private val imageLoaderRef = WeakReference(imageLoader)
    private val networkObserver: NetworkObserver
    @Volatile
    var connected: Boolean
        private set

    private val disposed = AtomicBoolean(false)

    init {
        if (isNetworkObserverEnabled) {
            imageLoader.ensureNotShutdown()

            this.networkObserver = NetworkObservers.create(context, this, null)
        } else {
            this.networkObserver = NoOpNetworkObserver()
        }

        // The initial value comes from whichever observer was chosen above.
        this.connected = networkObserver.isConnected
    }

    override fun onConnectivityChanged(connected: Boolean) {
        // Connectivity is updated only while the loader is still reachable. Otherwise the first
        // event after collection disposes.
        imageLoaderRef.get()
            ?.also { imageLoader ->
                imageLoader.ensureNotShutdown()
                this.connected = connected
            } ?: dispose()
    }

    fun registerCallbacks() = context.registerComponentCallbacks(this)

    fun dispose() {
        // getAndSet makes disposal happen once, even across threads. Later calls return without
        // unregistering or shutting down again.
        if (disposed.getAndSet(true)) return

        context.unregisterComponentCallbacks(this)
        networkObserver.shutdown()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Configuration changes are used only to notice that the loader is gone.
        if (imageLoaderRef.get() == null) dispose()
    }

    /**
     * Low memory is handled as the most severe trim level.
     */
    override fun onLowMemory() = onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE)

    override fun onTrimMemory(level: Int) {
        imageLoaderRef.get()
            ?.also { imageLoader ->
                imageLoader.ensureNotShutdown()
                imageLoader.trimMemory(level)
            } ?: dispose()
    }
}
