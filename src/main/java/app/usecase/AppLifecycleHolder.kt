package app.usecase

import state.AppLifecycleState
import kotlinx.coroutines.flow.StateFlow

/**
 * Holds a reference to the app lifecycle state flow.
 */
class AppLifecycleHolder(private val appLifecycleStateFlow: StateFlow<AppLifecycleState>)
