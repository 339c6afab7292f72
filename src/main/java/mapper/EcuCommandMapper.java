/*
 * Converts gateway commands into EcuCommand values field by field, keeping their order; it parcels
 * as a ProcessHandles handle to this same instance.
 */
package mapper;

import local.ProcessHandles;

import gateway.GatewayEcuCommand;

import java.util.ArrayList;
import java.util.List;

import model.EcuCommand;

public class EcuCommandMapper extends ProcessHandles.Handle {

    public List<EcuCommand> toEcuCommands(List<GatewayEcuCommand> commands) {
        List<EcuCommand> result = new ArrayList<>();
        // An empty input gives an empty list.
        for (GatewayEcuCommand command : commands) {
            result.add(new EcuCommand(command.sharedDeviceId(), command.encodedCommand()));
        }
        return result;
    }

    public static final Creator<EcuCommandMapper> CREATOR = ProcessHandles.creator(EcuCommandMapper.class);
}
