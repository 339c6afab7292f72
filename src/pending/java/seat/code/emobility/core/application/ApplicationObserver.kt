package seat.code.emobility.core.application

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import coredi.getCoreSingleton
import dt0.a_2
import kotlinx.coroutines.flow.update
import state.AppLifecycleState

/**
 * Copies the process foreground and background state into the core state flow, replacing any
 * earlier value.
 */
internal class ApplicationObserver : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)

        getCoreSingleton().update { AppLifecycleState.Foreground }
        a_2.a("Application is in foreground")
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)

        getCoreSingleton().update { AppLifecycleState.Background }
        a_2.a("Application is in background")
    }
}
