/*
 * Publishes foreground and background state to a shared core holder whenever the process lifecycle
 * starts or stops, and logs each change.
 */
package seat.code.emobility.core.application

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.di2.getCoreSingleton
import kotlinx.coroutines.flow.update
import state.AppLifecycleState
import timber.log.Timber

internal class ApplicationObserver : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)

        // update sets the state atomically, so anything collecting the shared state sees
        // Foreground.
        getCoreSingleton().update { AppLifecycleState.Foreground }
        Timber.d("Application is in foreground")
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)

        getCoreSingleton().update { AppLifecycleState.Background }
        Timber.d("Application is in background")
    }
}
