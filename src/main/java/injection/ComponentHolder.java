package injection;

import app.di2.CoreModuleKt;

import com.solraria.kaas.core.repository.data.sync.SyncComponent;

import x9.Kaas;

/**
 * The SDK's component for the classes that WorkManager and the scheduler build themselves. The
 * SDK facade sets it when it is created; in a process where nothing has created it yet (WorkManager
 * starting the ECU command sync after the app's process ended), the SDK is built over the
 * application that the app's start registered.
 */
public final class ComponentHolder {

    private static volatile SyncComponent component;

    private ComponentHolder() {
    }

    public static synchronized SyncComponent getComponent() {
        if (component == null) {
            new Kaas(CoreModuleKt.getApplication());
        }
        return component;
    }

    public static void setComponent(SyncComponent component) {
        ComponentHolder.component = component;
    }
}
