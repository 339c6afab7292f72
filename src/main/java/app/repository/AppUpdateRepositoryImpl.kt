package app.repository

import h60.AppUpdateState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import seat.code.emobility.api.instrumentation.model.AppUpdateApiType

/**
 * Concrete implementation of [AppUpdateRepository].
 *
 * Maps every [AppUpdateApiType] to the matching [AppUpdateState].
 *
 * @param [appUpdateApiMutableStateFlow] mutable source of the [AppUpdateApiType].
 * @param [backgroundScope] scope of the background used in the [MutableStateFlow] subscription.
 */
class AppUpdateRepositoryImpl internal constructor(
    appUpdateApiMutableStateFlow: MutableStateFlow<AppUpdateApiType>,
    backgroundScope: CoroutineScope,
) : AppUpdateRepository {
    /**
     * Private version of the application update state. It cannot be modified by classes others
     * than the repository.
     */
    private val appUpdateState: MutableStateFlow<AppUpdateState> = MutableStateFlow(AppUpdateState.NoUpdate)

    /**
     * Mirrors the source into appUpdateState for as long as backgroundScope is active. Until the
     * first value is collected, readers see NoUpdate.
     */
    init {
        appUpdateApiMutableStateFlow
            .asStateFlow()
            .map {
                // The when is an expression, so a new AppUpdateApiType will not compile until it
                // is mapped here.
                when (it) {
                    AppUpdateApiType.NoUpdate -> AppUpdateState.NoUpdate
                    AppUpdateApiType.MandatoryUpdate -> AppUpdateState.MandatoryUpdate
                }
            }
            .onEach { appUpdateState.value = it }
            .launchIn(backgroundScope)
    }

    /**
     * Read-only view, so callers cannot write the state.
     */
    override fun getAppUpdates(): StateFlow<AppUpdateState> = appUpdateState.asStateFlow()
}
