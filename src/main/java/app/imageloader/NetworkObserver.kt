/*
 * Reports whether any network offers internet access and tells a listener when networks appear or
 * disappear. NetworkObservers.create returns a ConnectivityManager-backed observer, or a no-op
 * that always reports connected when the service is missing. The backed observer registers its
 * callback while it is constructed, so it needs shutdown to unregister.
 */
package app.imageloader

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import logging.Logger

/** Watches whether the device has a network with internet access. */
internal interface NetworkObserver {
    val isConnected: Boolean

    fun shutdown()

    fun interface Listener {
        fun onConnectivityChanged(connected: Boolean)
    }
}

/** Used when observing is turned off: always connected, nothing to release. */
internal class NoOpNetworkObserver : NetworkObserver {
    override val isConnected: Boolean get() = true

    override fun shutdown() = Unit
}

internal object NetworkObservers {
    /** Observes through ConnectivityManager; without that service it falls back to [NoOpNetworkObserver]. */
    fun create(context: Context, listener: NetworkObserver.Listener, logger: Logger?): NetworkObserver {
        // A null system service means the no-op is used, with a log line when a logger is given.
        val manager = context.getSystemService(ConnectivityManager::class.java)
            ?: return NoOpNetworkObserver().also { logger?.log("No ConnectivityManager: network is not observed") }
        return ConnectivityNetworkObserver(manager, listener)
    }
}

private class ConnectivityNetworkObserver(
    private val manager: ConnectivityManager,
    private val listener: NetworkObserver.Listener,
) : NetworkObserver {

    private val callback = object : ConnectivityManager.NetworkCallback() {
        // Passes the recomputed overall state, not just this network's, so another network can
        // keep the result true after a loss.
        override fun onAvailable(network: Network) = listener.onConnectivityChanged(isConnected)

        override fun onLost(network: Network) = listener.onConnectivityChanged(isConnected)
    }

    init {
        // Registration happens in init, so every instance listens from creation until shutdown.
        manager.registerNetworkCallback(NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(), callback)
    }

    /**
     * Scans every network on each read; with two networks where only one has internet, the result
     * is true.
     */
    override val isConnected: Boolean
        get() = manager.allNetworks.any { network ->
            manager.getNetworkCapabilities(network)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
        }

    /**
     * Unregisters the callback that init registered.
     */
    override fun shutdown() = manager.unregisterNetworkCallback(callback)
}
