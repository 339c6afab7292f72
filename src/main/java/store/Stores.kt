/*
 * Declares two stores that each keep a coroutine scope, the main-state use case and a logger as
 * private constructor fields, with no other members.
 */
package store

import app.usecase.GetMainStateUseCase
import kotlinx.coroutines.CoroutineScope
import logging.Logger

class SelectionStore(private val scope: CoroutineScope, private val getMainStateUseCase: GetMainStateUseCase, private val logger: Logger)

class ServiceStore(private val scope: CoroutineScope, private val getMainStateUseCase: GetMainStateUseCase, private val logger: Logger)
