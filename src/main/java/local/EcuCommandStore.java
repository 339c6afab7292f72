package local;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import model.EcuCommand;

/**
 * The commands from the vehicles' key modules that wait to be sent to the key server.
 */
public class EcuCommandStore extends ProcessHandles.Handle {

    private final Set<EcuCommand> pending = new LinkedHashSet<>();

    public Single<List<EcuCommand>> getPendingEcuCommands() {
        return Single.fromCallable(() -> {
            synchronized (this) {
                return new ArrayList<>(pending);
            }
        });
    }

    public synchronized void saveEcuCommands(EcuCommand... commands) {
        pending.addAll(Arrays.asList(commands));
    }

    public synchronized void deleteEcuCommands(EcuCommand... commands) {
        Arrays.asList(commands).forEach(pending::remove);
    }

    /**
     * Nothing is cached beside the pending set, so there is nothing to reload.
     */
    public void refresh() {
    }

    public synchronized void clear() {
        pending.clear();
    }

    public static final Creator<EcuCommandStore> CREATOR = ProcessHandles.creator(EcuCommandStore.class);
}
