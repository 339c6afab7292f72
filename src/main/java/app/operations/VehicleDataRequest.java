/*
 * Reads a chosen set of vehicle data items for the current key. doExecute refuses to run without
 * an open session. It then takes the key from the data source, passes it through
 * ConnectionFunctions.ensureConnected and hands it to a new VehicleDataCombiner. The two static
 * helpers decode bit-packed door, lock and window states for that combiner. toPaddedBits turns a
 * data point's value into sixteen bit characters, and applyBitOption stores one decoded state at
 * one position.
 */
package app.operations;

import com.solraria.kaas.library.exception.SessionClosedException;

import execution.OperationContext;
import ca.ConnectionFunctions;
import ble.BleClient;
import ka.VehicleImplementation;
import model.DataMessage;
import model.VehicleData;
import fa.VehicleDataSource;
import sdk.Operation;
import x9.OperationListener;
import y9.SessionStore;

import io.reactivex.Single;

import java.util.Arrays;

public class VehicleDataRequest extends BaseOperation {

    private final SessionStore session;
    private final BleClient connections;
    private final VehicleDataSource transport;
    private final VehicleImplementation firstSource;
    private final VehicleImplementation secondSource;

    public VehicleDataRequest(
            OperationContext timeConfig, OperationListener listener,
            SessionStore session, BleClient connections, VehicleDataSource transport,
            VehicleImplementation firstSource, VehicleImplementation secondSource
    ) {
        super(timeConfig);
        this.session = session;
        this.connections = connections;
        this.transport = transport;
        this.firstSource = firstSource;
        this.secondSource = secondSource;
    }

    public final Operation execute(Object o) {
        return super.executeSingle(o);
    }

    @Override
    protected final String operationName() {
        return "GetVehicleData";
    }

    @Override
    public final Single doExecute(final Object o) {
        // The cast comes before the session check, so an argument of the wrong type throws
        // ClassCastException directly instead of returning an error Single.
        VehicleDataParams params = (VehicleDataParams) o;
        // A closed session is reported as an error Single rather than a thrown exception, so
        // callers see it through the normal error path.
        if (!session.has(SessionStore.SessionKey.SESSION_OPEN)) {
            return Single.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }

        // The combiner is built anew on each call and gets the implementations in the order
        // firstSource, secondSource, which is the order it tries them.
        return transport.data().flatMap(ConnectionFunctions.ensureConnected(connections))
                .flatMap(new VehicleDataCombiner(
                        connections, Arrays.asList(firstSource, secondSource), params.dataItems
                ));
    }

    /**
     * Wraps the requested data messages. Instances come only from of, whose varargs let callers
     * pass messages one by one or as an array.
     */
    public static final class VehicleDataParams {

        private final DataMessage[] dataItems;

        private VehicleDataParams(final DataMessage... dataItems) {
            this.dataItems = dataItems;
        }

        public static VehicleDataParams of(final DataMessage... dataItems) {
            return new VehicleDataParams(dataItems);
        }

        @Override
        public final String toString() {
            return "Params{" +
                    "dataItems=" + Arrays.asList(dataItems).toString() +
                    '}';
        }
    }

    // Bits of the value, least significant first, right-padded with '0' to 16 characters
    static char[] toPaddedBits(VehicleData.DataPoint vdItem) {
        // A Float is truncated toward zero with intValue, so 3.9 gives 3. Any other value must be
        // an Integer, otherwise the cast throws ClassCastException.
        Integer mask = vdItem.getValue() instanceof Float
                ? (Integer) ((Float) vdItem.getValue()).intValue()
                : (Integer) vdItem.getValue();
        // Example: 6 has the binary text 110, which is reversed to 011 and then padded to
        // 0110000000000000.
        String reverseBits = new StringBuilder(Integer.toBinaryString(mask)).reverse().toString();
        // The %-16s format pads but never cuts, so a value wider than 16 bits gives a longer
        // array. The combiner reads only the first 16 characters.
        return String.format("%-16s", reverseBits).replace(' ', '0').toCharArray();
    }

    // Sets the state found at the given bit position on a doors or windows status
    static Object applyBitOption(Object doorWindow, Object option, int position) {
        // Each block changes the object only when its type matches the kind of state given. The
        // object is changed in place through its setter and returned as is, so callers can cast
        // the result back to the type they passed in.
        if (doorWindow instanceof VehicleData.WindowsCloseStatus && option instanceof VehicleData.WindowState) {
            // Windows have setters for positions 0 to 5; any other position leaves the object
            // unchanged.
            switch (position) {
                case 0:
                    ((VehicleData.WindowsCloseStatus) doorWindow).setWindow0((VehicleData.WindowState) option);
                    break;
                case 1:
                    ((VehicleData.WindowsCloseStatus) doorWindow).setWindow1((VehicleData.WindowState) option);
                    break;
                case 2:
                    ((VehicleData.WindowsCloseStatus) doorWindow).setWindow2((VehicleData.WindowState) option);
                    break;
                case 3:
                    ((VehicleData.WindowsCloseStatus) doorWindow).setWindow3((VehicleData.WindowState) option);
                    break;
                case 4:
                    ((VehicleData.WindowsCloseStatus) doorWindow).setWindow4((VehicleData.WindowState) option);
                    break;
                case 5:
                    ((VehicleData.WindowsCloseStatus) doorWindow).setWindow5((VehicleData.WindowState) option);
                    break;
            }
        }

        if (doorWindow instanceof VehicleData.DoorsCloseStatus && option instanceof VehicleData.DoorState) {
            // Door close statuses have setters for positions 0 to 6; any other position leaves the
            // object unchanged.
            switch (position) {
                case 0:
                    ((VehicleData.DoorsCloseStatus) doorWindow).setDoor0((VehicleData.DoorState) option);
                    break;
                case 1:
                    ((VehicleData.DoorsCloseStatus) doorWindow).setDoor1((VehicleData.DoorState) option);
                    break;
                case 2:
                    ((VehicleData.DoorsCloseStatus) doorWindow).setDoor2((VehicleData.DoorState) option);
                    break;
                case 3:
                    ((VehicleData.DoorsCloseStatus) doorWindow).setDoor3((VehicleData.DoorState) option);
                    break;
                case 4:
                    ((VehicleData.DoorsCloseStatus) doorWindow).setDoor4((VehicleData.DoorState) option);
                    break;
                case 5:
                    ((VehicleData.DoorsCloseStatus) doorWindow).setDoor5((VehicleData.DoorState) option);
                    break;
                case 6:
                    ((VehicleData.DoorsCloseStatus) doorWindow).setDoor6((VehicleData.DoorState) option);
                    break;
            }
        }

        if (doorWindow instanceof VehicleData.DoorsLockStatus && option instanceof VehicleData.LockState) {
            // Lock statuses likewise cover positions 0 to 6, and any other position changes
            // nothing.
            switch (position) {
                case 0:
                    ((VehicleData.DoorsLockStatus) doorWindow).setLock0((VehicleData.LockState) option);
                    break;
                case 1:
                    ((VehicleData.DoorsLockStatus) doorWindow).setLock1((VehicleData.LockState) option);
                    break;
                case 2:
                    ((VehicleData.DoorsLockStatus) doorWindow).setLock2((VehicleData.LockState) option);
                    break;
                case 3:
                    ((VehicleData.DoorsLockStatus) doorWindow).setLock3((VehicleData.LockState) option);
                    break;
                case 4:
                    ((VehicleData.DoorsLockStatus) doorWindow).setLock4((VehicleData.LockState) option);
                    break;
                case 5:
                    ((VehicleData.DoorsLockStatus) doorWindow).setLock5((VehicleData.LockState) option);
                    break;
                case 6:
                    ((VehicleData.DoorsLockStatus) doorWindow).setLock6((VehicleData.LockState) option);
                    break;
            }
        }

        return doorWindow;
    }

}
