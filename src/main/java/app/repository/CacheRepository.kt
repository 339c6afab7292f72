package app.repository

import data.Network
import data.Storage

interface CacheRepository

/** The services, cached in storage and refreshed over the network. */
class ServiceRepository(private val storage: Storage, private val network: Network) : CacheRepository
