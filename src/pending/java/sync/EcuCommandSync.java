package sync;

import gateway.GatewayEcuCommand;

import model.EcuCommand;

import java.util.List;

import qo.w_2;

/**
 * Interface for defining ECU command method calls
 *
 */
public interface EcuCommandSync {
    /**
     * In EcuCommandSyncImpl this also sends pending commands, and yields false when none are
     * pending.
     */
    w_2<Boolean> isSynced();
    void syncAsync();
    w_2<List<EcuCommand>> getPendingEcuCommands();
    w_2<Boolean> sendEcuCommands(List<GatewayEcuCommand> ecuCommands);
}
