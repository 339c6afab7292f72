package mapper;

import android.os.Parcel;
import android.os.Parcelable;

import local.ProcessHandles;

import gateway.GatewayEcuCommand;

import java.util.ArrayList;
import java.util.List;

import model.EcuCommand;

public class EcuCommandMapper implements Parcelable {

    public List<EcuCommand> toEcuCommands(List<GatewayEcuCommand> commands) {
        List<EcuCommand> result = new ArrayList<>();
        for (GatewayEcuCommand command : commands) {
            result.add(new EcuCommand(command.sharedDeviceId(), command.encodedCommand()));
        }
        return result;
    }

    public static final Creator<EcuCommandMapper> CREATOR = ProcessHandles.creator(EcuCommandMapper.class);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ProcessHandles.write(dest, this);
    }
}
