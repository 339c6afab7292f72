package injection;

import com.solraria.kaas.core.repository.data.sync.SyncComponent;

/**
 * The SDK's component for the classes that WorkManager and the scheduler build themselves. The
 * SDK facade sets it when it is created.
 */
public final class ComponentHolder {

    private static volatile SyncComponent component;

    private ComponentHolder() {
    }

    public static SyncComponent getComponent() {
        if (component == null) {
            throw new IllegalStateException("The vehicle key SDK has not been created");
        }
        return component;
    }

    public static void setComponent(SyncComponent component) {
        ComponentHolder.component = component;
    }
}
