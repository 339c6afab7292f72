package mapper;

import gateway.GatewayEcuCommand;

import java.util.ArrayList;
import java.util.List;

import model.EcuCommand;

public class EcuCommandMapper {

    public List<EcuCommand> toEcuCommands(List<GatewayEcuCommand> commands) {
        List<EcuCommand> result = new ArrayList<>();
        for (GatewayEcuCommand command : commands) {
            result.add(new EcuCommand(command.sharedDeviceId(), command.encodedCommand()));
        }
        return result;
    }
}
