package sync;

import gateway.GatewayEcuCommand;

import model.EcuCommand;

import java.util.List;

import io.reactivex.Single;

/**
 * Interface for defining ECU command method calls
 *
 */
public interface EcuCommandSync {
    /**
     * In EcuCommandSyncImpl this also sends pending commands, and yields false when none are
     * pending.
     */
    Single<Boolean> isSynced();
    void syncAsync();
    Single<List<EcuCommand>> getPendingEcuCommands();
    Single<Boolean> sendEcuCommands(List<GatewayEcuCommand> ecuCommands);

    /**
     * Forgets every pending command.
     */
    void clear();

    /**
     * Sends the pending commands, as isSynced does; the sync worker's name for it.
     */
    default Single<Boolean> syncUp() {
        return isSynced();
    }
}
