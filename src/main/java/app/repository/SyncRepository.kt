/*
 * Pairs an empty SyncRepository interface with an implementation that only holds storage, network,
 * preferences, session, config and the notifier repository.
 */
package app.repository

import data.Config
import data.Network
import data.Preferences
import data.Session
import data.Storage

interface SyncRepository

class SyncRepositoryImpl(
    private val storage: Storage,
    private val network: Network,
    private val preferences: Preferences,
    private val session: Session,
    private val config: Config,
    private val notifierRepository: NotifierRepository,
) : SyncRepository
