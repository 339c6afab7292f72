/*
 * Drives the vehicle-key facade end to end under Robolectric, using a stubbed REST server and
 * simulated Bluetooth vehicles. The tests cover sessions, key creation and selection, scanning,
 * connecting, commands, data reads, revocation and retries after user authentication. Most tests
 * open a session through openSession, register a vehicle and issue a key with createKey, then
 * select that key before scanning or connecting, because the facade acts on the selected key.
 * Streams are watched by passing Collect instances to execute; these gather results and errors
 * into concurrent lists that waitFor polls. The restart test builds a second facade on the same
 * application context and expects it to see what the first one persisted.
 */
package app.operations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static testsupport.WaitForKt.waitFor;

import android.app.Application;
import android.util.Base64;

import org.robolectric.RuntimeEnvironment;

import ble.BleClient;
import ble.BleConnection;
import ble.SimulatedVehicle;

import com.solraria.kaas.ble.exception.KaaSBleAndroidNTooOftenScanException;
import com.solraria.kaas.core.repository.net.RestApi;
import com.solraria.kaas.core.security.exception.UserNotAuthenticatedException;
import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.library.exception.VirtualKeyException;

import ea.Command;
import ea.CreateVirtualKeyParams;
import ea.SelectVirtualKeyParams;
import ea.SessionResult;
import ea.SynthesisChangedRequest;
import ea.SynthesisRequest;
import ea.VirtualKey;

import h9.VehicleType;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ka.RabbitImplementation;

import model.ConnectionState;
import model.DataItemType;
import model.DataMessage;
import model.DataRequest;
import model.DataResponse;
import model.RevocationResult;
import model.UserAuthenticationHandler;
import model.VehicleData;
import model.VisibilityState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.reactivestreams.Publisher;
import org.robolectric.RobolectricTestRunner;

import sdk.OperationCallback;

import x9.Kaas;

import y9.CredentialStore;
import y9.SessionStore;

@RunWith(RobolectricTestRunner.class)
public class VehicleKeySdkTest {

    /**
     * One application context backs every facade, SessionStore and CredentialStore built in a
     * test, so what one of them persists the others can read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Opens a session as a client does: it gets a request token from the facade, has the stubbed
     * server turn it into a response token, and passes that back. The assertion stops a test whose
     * session fails to open before it reaches the code under test.
     */
    private Kaas openSession() {
        Kaas kaas = new Kaas(app);
        String requestToken = kaas.getSessionRequestToken(false).get().token();
        assertEquals(SessionResult.SUCCESSFUL, kaas.openSession(RestApi.openSession(requestToken)).get());
        return kaas;
    }

    /**
     * The vehicle is registered with the stubbed server first, because key creation refers to it
     * by id. The shared device id is "device-" plus the vehicle id, for example "device-car-15",
     * which the restart test later looks for among the commands the server received. The key
     * carries the single DRIVE permission.
     */
    private VirtualKey createKey(Kaas kaas, String vehicleId, String bluetoothName) {
        RestApi.registerVehicle(vehicleId, bluetoothName, "device-" + vehicleId, VehicleType.RABBIT);
        return kaas.createVirtualKey(new CreateVirtualKeyParams(vehicleId, "user-1", new Date(), null,
                Collections.singletonList("DRIVE"), "Rental", Collections.emptyMap())).get();
    }

    @Test
    public void aMalformedTokenIsRefusedAndAGoodOneOpensTheSession() {
        Kaas kaas = new Kaas(app);
        // The token has a "1$" prefix and a base64 body, but the body is only an empty JSON
        // object, so the facade sees a well-framed token that carries no session data.
        String notJson = "1$" + Base64.encodeToString("{}".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        assertEquals(SessionResult.INVALID_SESSION_RESPONSE_TOKEN, kaas.openSession(notJson).get());
        // A refused token must leave no open-session flag behind.
        assertFalse(new SessionStore(app).has(SessionStore.SessionKey.SESSION_OPEN));

        openSession();
        assertTrue(new SessionStore(app).has(SessionStore.SessionKey.SESSION_OPEN));
        // Besides the open flag, a successful open persists a base URL, here the localhost one.
        assertEquals("https://localhost/kaas", new SessionStore(app).get(SessionStore.SessionKey.BASE_URL, null));
    }

    @Test
    public void aKeyOpensItsVehicle() throws InterruptedException {
        Kaas kaas = openSession();
        SimulatedVehicle vehicle = SimulatedVehicle.named("BT-CAR-7", VehicleType.RABBIT);
        // The vehicle starts out of range so that the first scan shows visibility following the
        // simulated radio and not just the selected key.
        vehicle.setInRange(false);
        VirtualKey key = createKey(kaas, "car-7", "BT-CAR-7");

        assertEquals(key.id(), kaas.selectVirtualKey(new SelectVirtualKeyParams(key, null)).get().id());
        assertEquals(key.id(), kaas.getSelectedVirtualKey().get().id());
        // Scanning looks for the selected key's vehicle, so the result flips when setInRange
        // changes.
        assertEquals(VisibilityState.NOT_VISIBLE, kaas.scan(1).get());
        vehicle.setInRange(true);
        assertEquals(VisibilityState.VISIBLE, kaas.scan(1).get());
        assertTrue(kaas.connect().get());
        assertTrue(kaas.isConnected().get());
        // A CopyOnWriteArrayList is used because callbacks may arrive off the test thread while
        // waitFor reads the list.
        List<Object> changes = new CopyOnWriteArrayList<>();
        // The subscription to lock-status changes is made before the unlock so that the change the
        // unlock causes is caught. Successes and failures both land in changes.
        kaas.vehicleDataChanged(new SynthesisChangedRequest(List.of(DataItemType.ITEM_DOORS_LOCK_STATUS)))
                .execute(new Collect<>(changes));
        List<Object> states = new CopyOnWriteArrayList<>();
        kaas.connectionState().execute(new Collect<>(states));
        // The connection stream starts with the current state, which is already CONNECTED after
        // connect(). The exact list checked at the end of this test depends on that first entry.
        waitFor(() -> states.contains(ConnectionState.CONNECTED));
        Thread.sleep(200); // both streams subscribe on the io scheduler
        assertTrue(kaas.sendCommand(Command.UNLOCK_AND_DISABLE_IMMOBILIZER).get());
        waitFor(() -> changes.size() == 1);
        // Exactly one notification is expected for the one command, so a failure or a duplicate
        // would break the size wait or the cast. The value is compared as the raw number the
        // simulated vehicle reports.
        assertEquals(0xF0F, ((DataResponse) changes.get(0)).getValues()
                .get(DataItemType.ITEM_DOORS_LOCK_STATUS).get(0).getValue());
        // A one-shot read goes over the same connection and returns the simulated fuel level.
        assertEquals(62.5f, ((DataResponse) kaas.readVehicleData(new SynthesisRequest(
                List.of(DataItemType.ITEM_FUELLEVEL))).get()).getValues().get(DataItemType.ITEM_FUELLEVEL).get(0).getValue());
        assertFalse(vehicle.isLocked());
        assertFalse(vehicle.isImmobilized());

        // getVehicleData decodes raw items into VehicleData. Slot 0 reflects the unlock above,
        // while slot 4 is a lock the vehicle does not report and comes back NOT_AVAILABLE.
        VehicleData data = kaas.getVehicleData(new DataMessage(
                new DataMessage.DataItem(DataItemType.ITEM_DOORS_LOCK_STATUS, 2),
                new DataMessage.DataItem(DataItemType.ITEM_ODOMETER, 4))).get();
        assertEquals(VehicleData.LockState.UNLOCKED, data.doorsLockStatus.locks[0]);
        assertEquals(VehicleData.LockState.NOT_AVAILABLE, data.doorsLockStatus.locks[4]);
        assertEquals(12345L, data.odometer.dataPoint.getValue());

        // The lock takes effect by the time get() returns, since isLocked is checked right after
        // it with no wait.
        assertTrue(kaas.sendCommand(Command.LOCK).get());
        assertTrue(vehicle.isLocked());
        assertTrue(kaas.disconnect().get());
        assertFalse(kaas.isConnected().get());
        waitFor(() -> states.contains(ConnectionState.DISCONNECTED));
        // The full list shows that each state arrived once and in order, with nothing before
        // CONNECTED.
        assertEquals(List.of(ConnectionState.CONNECTED, ConnectionState.DISCONNECTING, ConnectionState.DISCONNECTED),
                states);
    }

    @Test
    public void theReadmeExampleListsTheIssuedKeys() {
        Kaas kaas = openSession();
        VirtualKey issued = createKey(kaas, "car-16", "BT-CAR-16");

        // The key stream is turned into a Single with asSingle and blocked on. The one key issued
        // in this test is expected first.
        VirtualKey key = kaas.getVirtualKeys().asSingle().blockingGet().get(0);
        assertEquals(issued.id(), key.id());
    }

    @Test
    public void theSelectedKeyAndAPendingCommandOutliveTheProcess() {
        Kaas kaas = openSession();
        SimulatedVehicle vehicle = SimulatedVehicle.named("BT-CAR-15", VehicleType.RABBIT);
        vehicle.setInRange(true);
        kaas.selectVirtualKey(new SelectVirtualKeyParams(createKey(kaas, "car-15", "BT-CAR-15"), null)).get();
        assertTrue(kaas.connect().get());
        // With the server unreachable, LOCK still succeeds over Bluetooth and leaves a pending
        // record for later upload.
        RestApi.setReachable(false);
        assertTrue(kaas.sendCommand(Command.LOCK).get());
        RestApi.setReachable(true);
        assertTrue(kaas.disconnect().get());

        // A new facade on the same context models a restart. It must find the one pending record
        // and, after reconnecting, upload it with syncUp.
        Kaas restarted = new Kaas(app);
        assertEquals(1, restarted.getEcuCommandSync().getPendingEcuCommands().blockingGet().size());
        assertTrue(restarted.connect().get());
        // The pending list must be empty after syncUp, so a successful upload also clears the
        // local record.
        assertTrue(restarted.getEcuCommandSync().syncUp().blockingGet());
        assertTrue(restarted.getEcuCommandSync().getPendingEcuCommands().blockingGet().isEmpty());
        // The server must have received a record tied to this vehicle's shared device id, the one
        // createKey derived.
        assertTrue(RestApi.receivedEcuCommands().stream().anyMatch(c -> c.sharedDeviceId().equals("device-car-15")));
    }

    /**
     * Adapts the SDK callback to a list. Successes and errors go into the same list, so tests tell
     * them apart by element type, as the DataResponse cast does. The list is read by waitFor from
     * the test thread, so callers pass a concurrent one.
     */
    private static final class Collect<T> implements OperationCallback<T> {
        private final List<Object> into;

        Collect(List<Object> into) {
            this.into = into;
        }

        @Override
        public void onSuccess(T result) {
            into.add(result);
        }

        @Override
        public void onFailure(Throwable error) {
            into.add(error);
        }
    }

    @Test
    public void selectingChecksTheKeyAndLeavesTheOtherVehicleFirst() {
        Kaas kaas = openSession();
        // Only car-11 is put in range. car-13 never is, so selecting its key must not need a
        // connection.
        SimulatedVehicle.named("BT-CAR-11", VehicleType.RABBIT).setInRange(true);
        VirtualKey first = createKey(kaas, "car-11", "BT-CAR-11");
        // An empty Bluetooth name lets key creation succeed, but selecting that key must be
        // refused.
        VirtualKey unnamed = createKey(kaas, "car-12", "");
        VirtualKey second = createKey(kaas, "car-13", "BT-CAR-13");

        try {
            // With neither a key nor an id given, the facade raises IllegalArgumentException
            // directly, not wrapped in another exception.
            kaas.selectVirtualKey(new SelectVirtualKeyParams(null, null)).get();
            fail("nothing was named");
        } catch (IllegalArgumentException expected) {
        }
        try {
            // Here get() wraps the VirtualKeyException in a RuntimeException, so the test checks
            // the cause.
            kaas.selectVirtualKey(new SelectVirtualKeyParams(unnamed, null)).get();
            fail("a key without a Bluetooth name was selected");
        } catch (RuntimeException expected) {
            assertTrue(expected.getCause() instanceof VirtualKeyException);
        }

        kaas.selectVirtualKey(new SelectVirtualKeyParams(first, null)).get();
        assertTrue(kaas.connect().get());
        // Selecting another vehicle's key while connected drops the current connection.
        // Reselecting the first key afterwards does not reconnect, so isConnected ends false.
        kaas.selectVirtualKey(new SelectVirtualKeyParams(second, null)).get();
        kaas.selectVirtualKey(new SelectVirtualKeyParams(first, null)).get();
        assertFalse(kaas.isConnected().get());
    }

    @Test
    public void aSixthScanWithinHalfAMinuteIsRefused() {
        Kaas kaas = openSession();
        SimulatedVehicle.named("BT-CAR-14", VehicleType.RABBIT).setInRange(true);
        VirtualKey key = createKey(kaas, "car-14", "BT-CAR-14");
        kaas.selectVirtualKey(new SelectVirtualKeyParams(key, null)).get();
        // Five scans inside the window succeed. The sixth within half a minute must raise the
        // too-often-scan error, which get() lets through unwrapped.
        for (int scan = 0; scan < 5; scan++) {
            assertEquals(VisibilityState.VISIBLE, kaas.scan(1).get());
        }
        try {
            kaas.scan(1).get();
            fail("the sixth scan ran");
        } catch (KaaSBleAndroidNTooOftenScanException expected) {
        }
    }

    @Test
    public void revokingRemovesTheKeyOnceAndTheSecondTimeFails() {
        Kaas kaas = openSession();
        VirtualKey key = createKey(kaas, "car-8", "BT-CAR-8");

        // The first revocation succeeds. A second one for the same id reports REVOCATION_FAILED
        // instead of throwing.
        assertEquals(RevocationResult.OK, kaas.revokeVirtualKey(key.id()).get());
        assertEquals(RevocationResult.REVOCATION_FAILED, kaas.revokeVirtualKey(key.id()).get());
        try {
            // Selecting by id alone, with no key object, makes the facade look the key up, and a
            // revoked key is no longer found. The message is matched exactly as the SDK words it.
            kaas.selectVirtualKey(new SelectVirtualKeyParams(null, key.id())).get();
            fail("a revoked key was selected");
        } catch (RuntimeException expected) {
            assertEquals("The VirtualKey requested does not exists", expected.getCause().getMessage());
        }
    }

    @Test
    public void anUnauthorizedAnswerClosesTheSession() {
        Kaas kaas = openSession();
        // Ending the session on the server under the stored API key makes the next call get an
        // unauthorized answer.
        RestApi.endSession(new CredentialStore(app).get(CredentialStore.CredentialKey.API_KEY));
        try {
            createKey(kaas, "car-9", "BT-CAR-9");
            fail("the server took a closed session");
        } catch (SessionClosedException expected) {
            // By the time SessionClosedException reaches the caller, both the open flag and the
            // stored API key must be gone.
            assertFalse(new SessionStore(app).has(SessionStore.SessionKey.SESSION_OPEN));
            assertEquals(null, new CredentialStore(app).get(CredentialStore.CredentialKey.API_KEY));
        }
    }

    @Test
    public void readsAreBatchedWithinTheSizeLimit() {
        Kaas kaas = openSession();
        SimulatedVehicle.named("BT-CAR-10", VehicleType.RABBIT).setInRange(true);
        VirtualKey key = createKey(kaas, "car-10", "BT-CAR-10");
        kaas.selectVirtualKey(new SelectVirtualKeyParams(key, null)).get();
        // Connecting through the facade first, then the combiner below opens its own BleClient
        // connection by Bluetooth name.
        kaas.connect().get();

        List<Integer> batchSizes = new ArrayList<>();
        // Wraps the real implementation to record how many items each readData request carries
        // before it delegates.
        RabbitImplementation counting = new RabbitImplementation() {
            @Override
            public Single<DataResponse> readData(BleConnection connection, DataRequest request) {
                batchSizes.add(request.getItems().size());
                return super.readData(connection, request);
            }
        };
        BleClient bleClient = new BleClient();
        bleClient.connect("BT-CAR-10").blockingGet();
        model.VirtualKey stored = new model.VirtualKey(key.id(), 1, "car-10", "user-1", "BT-CAR-10", "device-car-10",
                VehicleType.RABBIT, null, null, null, null);
        // For these three items the combiner sends three requests of one item each, as batchSizes
        // records.
        DataMessage message = new DataMessage(new DataMessage.DataItem(DataItemType.ITEM_FUELLEVEL, 200),
                new DataMessage.DataItem(DataItemType.ITEM_ODOMETER, 200),
                new DataMessage.DataItem(DataItemType.ITEM_BATTERYVOLTAGE, 200));
        // Single.wrap adapts the SingleSource that apply returns so that blockingGet can be called
        // on it.
        VehicleData data = Single.wrap(new VehicleDataCombiner(bleClient, Collections.singletonList(counting),
                new DataMessage[]{message}).apply(stored)).blockingGet();

        assertEquals(List.of(1, 1, 1), batchSizes);
        assertEquals(62.5f, data.fuelLevel.dataPoint.getValue());
        // An empty message array still yields a VehicleData, with an empty otherData.
        assertEquals(0, Single.wrap(new VehicleDataCombiner(bleClient, Collections.singletonList(counting),
                new DataMessage[0]).apply(stored)).blockingGet().otherData.size());
    }

    @Test
    public void theKeyStoreAsksTheUserToAuthenticateThenRetries() {
        List<String> asked = new ArrayList<>();
        UserAuthenticationHandler handler = new UserAuthenticationHandler() {
            @Override
            public Publisher<?> requestAuthentication() {
                asked.add("authentication");
                return Flowable.just(true);
            }

            @Override
            public Publisher<?> requestLockScreenSetup() {
                asked.add("lock screen");
                return Flowable.just(true);
            }

            @Override
            public void onTimeout() {
            }
        };
        // A one-element array lets the lambda change the counter. The first call throws
        // UserNotAuthenticatedException, and later calls return "key".
        int[] attempts = {0};
        Single<String> keyStore = Single.fromCallable(() -> {
            if (attempts[0]++ == 0) {
                throw new UserNotAuthenticatedException("locked");
            }
            return "key";
        });

        // With a handler, the error leads to requestAuthentication only. Its emission resubscribes
        // the source, which now succeeds, and lock-screen setup is never asked for.
        assertEquals("key", keyStore.retryWhen(new SessionTokenCallbacks(handler)).blockingGet());
        assertEquals(List.of("authentication"), asked);
        // Resetting the counter makes the first call throw again for the case without a handler.
        attempts[0] = 0;
        try {
            // With a null handler, the error passes through, and the record of what was asked
            // stays unchanged.
            keyStore.retryWhen(new SessionTokenCallbacks(null)).blockingGet();
            fail("without a handler the error passes");
        } catch (UserNotAuthenticatedException expected) {
            assertEquals(List.of("authentication"), asked);
        }
    }
}
