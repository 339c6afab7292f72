/*
 * The constructor builds the SDK's whole object graph, and each public method wraps one prebuilt
 * operation around its parameters. The operations share one SessionStore, one RestApi, one Room
 * database, one BleClient and one VehicleDataSource for the selected key, so they all work on the
 * same session, key choice and connection. Disconnecting and closing the session are themselves
 * operations passed into others, so they are built before those others. Key reads and writes go to
 * remote or local repositories, and ECU commands go through one EcuCommandSync that is also
 * published to ComponentHolder.
 */
package x9;

import android.content.Context;

import androidx.room.Room;

import app.operations.CloseSessionCommand;
import app.operations.ConnectVehicleOperation;
import app.operations.ConnectionStateOperation;
import app.operations.ConnectionStateRequest;
import app.operations.BluetoothStateOperation;
import app.operations.CreateSessionTokenRequest;
import app.operations.CreateVirtualKeyCommand;
import app.operations.DeviceCommandFactory;
import app.operations.DisconnectVehicleOperation;
import app.operations.GetSelectedVirtualKeyCommand;
import app.operations.GetSessionTokenRequest;
import app.operations.GetVirtualKeysOperation;
import app.operations.OpenSessionCommand;
import app.operations.OperationFactory;
import app.operations.ReadVehicleDataCommand;
import app.operations.RevokeVirtualKeyOperation;
import app.operations.ScanVehicleOperation;
import app.operations.SelectVirtualKeyCommand;
import app.operations.SendCommandOperation;
import app.operations.SessionResetCommandFactory;
import app.operations.SynthesisChangedCommandFactory;
import app.operations.SynthesisRequestCommandFactory;
import app.operations.UpdateClientDeviceOperation;
import app.operations.UpdateVirtualKeyCommand;
import app.operations.VehicleDataChangedCommand;
import app.operations.VehicleDataRequest;

import ble.BleClient;

import com.solraria.kaas.core.repository.cache.database.RepositoryDatabase;
import com.solraria.kaas.core.repository.data.sync.SyncComponent;
import com.solraria.kaas.core.repository.net.RestApi;
import com.solraria.kaas.core.security.core.KeyCoreSettings;

import ea.Command;
import ea.CreateVirtualKeyParams;
import ea.SelectVirtualKeyParams;
import ea.SessionResult;
import ea.SynthesisChangedRequest;
import ea.SynthesisRequest;
import ea.UpdateVirtualKeyParams;
import ea.VirtualKey;

import execution.OperationContext;

import fa.VehicleDataSource;

import injection.ComponentHolder;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;
import java.util.concurrent.TimeUnit;

import ka.MouseImplementation;
import ka.RabbitImplementation;

import local.EcuCommandStore;
import local.EcuMessageLocalSource;
import local.VirtualKeyLocalSource;

import mapper.EcuCommandMapper;

import model.BluetoothState;
import model.ConnectionState;
import model.DataMessage;
import model.RevocationResult;
import model.RevokeRequest;
import model.SessionRequestToken;
import model.UserAuthenticationHandler;
import model.VehicleData;
import model.VisibilityState;

import push.PushTokenProvider;

import sdk.Operation;
import sdk.SdkContext;

import security.SessionKeyStore;

import sync.ApiRepositoryFactory;
import sync.EcuCommandSync;
import sync.EcuMessageRepositoryHolder;
import sync.EcuRepositoryFactory;
import sync.EcuSyncHolder;
import sync.KeyCoreApiHolder;
import sync.KeyCoreApiHolderFactory;
import sync.SyncCoordinatorFactory;
import sync.VirtualKeyRepository;
import sync.VirtualKeyRepositoryHolder;

import y9.CredentialStore;
import y9.SessionStore;

import z9.VirtualKeyMapper;

/**
 * The vehicle key SDK: open a session, manage and select virtual keys, then scan for, connect to,
 * read and command the selected key's vehicle. Each call returns an Operation to run once.
 */
@SuppressWarnings("unchecked")
public class Kaas {

    /**
     * Session values kept in shared preferences; most of the operations below receive it.
     */
    private final SessionStore sessionStore;
    private final RestApi restApi;
    /**
     * Kept as a field because getEcuCommandSync returns it; SyncComponent and two operations hold
     * the same instance.
     */
    private final EcuCommandSync ecuCommandSync;
    private final OpenSessionCommand openSession;
    private final CloseSessionCommand closeSession;
    private final GetSessionTokenRequest sessionToken;
    private final CreateSessionTokenRequest newSessionToken;
    private final CreateVirtualKeyCommand createVirtualKey;
    private final UpdateVirtualKeyCommand updateVirtualKey;
    private final RevokeVirtualKeyOperation revokeVirtualKey;
    private final SelectVirtualKeyCommand selectVirtualKey;
    private final GetSelectedVirtualKeyCommand selectedVirtualKey;
    private final GetVirtualKeysOperation virtualKeys;
    private final ScanVehicleOperation scan;
    private final ConnectVehicleOperation connect;
    private final DisconnectVehicleOperation disconnect;
    private final ConnectionStateOperation isConnected;
    private final ConnectionStateRequest connectionState;
    private final BluetoothStateOperation bluetoothState;
    private final SendCommandOperation sendCommand;
    private final VehicleDataRequest vehicleData;
    private final ReadVehicleDataCommand readVehicleData;
    private final VehicleDataChangedCommand vehicleDataChanged;
    private final UpdateClientDeviceOperation updateClientDevice;

    /**
     * Default wiring: a new BleClient and a PushTokenProvider built with null.
     */
    public Kaas(Context context) {
        this(context, new BleClient(), new PushTokenProvider(null));
    }

    public Kaas(Context context, BleClient bleClient, PushTokenProvider pushTokenProvider) {
        // Every operation below runs in this background operation context.
        OperationContext background = OperationContext.BACKGROUND;
        // This single empty listener instance is handed to every operation built below.
        OperationListener listener = new OperationListener() {
        };
        sessionStore = new SessionStore(context);
        CredentialStore credentialStore = new CredentialStore(context);
        restApi = new RestApi();
        // Without a key core registration, the client gets no authentication and no base URL here.
        if (KeyCoreSettings.isKeyCoreRegistered(context)) {
            restApi.setAuthentication(KeyCoreSettings.getAuthenticationUser(context),
                    KeyCoreSettings.getAuthenticationKey(context));
            restApi.baseUrl(KeyCoreSettings.getBaseUrl(context));
        }
        // The repository database. Its two migrations carry schema 7 or 8 up to 9, and
        // allowMainThreadQueries lets its DAOs be queried on the main thread as well.
        RepositoryDatabase database = Room.databaseBuilder(context, RepositoryDatabase.class, "kaas_repository.db")
                .addMigrations(RepositoryDatabase.MIGRATION_7_8, RepositoryDatabase.MIGRATION_8_9)
                .allowMainThreadQueries()
                .build();
        VirtualKeyLocalSource keySource = new VirtualKeyLocalSource(database.virtualKeyDao());
        // The factory result's get() gives a holder, which is cast to the concrete holder type so
        // that local and remote repositories can be created from it.
        VirtualKeyRepositoryHolder keyRepositories =
                (VirtualKeyRepositoryHolder) EcuRepositoryFactory.create(() -> keySource, () -> restApi).get();
        // Local keys back key selection and the selected vehicle, while remote keys serve listing,
        // creating and updating keys.
        VirtualKeyRepository localKeys = keyRepositories.createLocalRepository();
        VirtualKeyRepository remoteKeys = keyRepositories.createRemoteRepository();
        EcuMessageLocalSource messageSource = new EcuMessageLocalSource(database.ecuMessageDao());
        EcuMessageRepositoryHolder messageRepositories =
                (EcuMessageRepositoryHolder) ApiRepositoryFactory.create(() -> messageSource, () -> restApi).get();
        EcuCommandStore commandStore = new EcuCommandStore(database.ecuCommandDao());
        EcuCommandMapper commandMapper = new EcuCommandMapper();
        // This single sync instance serves sendCommand and closeSession, is published through
        // SyncComponent and is returned by getEcuCommandSync.
        ecuCommandSync = ((EcuSyncHolder) SyncCoordinatorFactory.create(() -> restApi, () -> commandStore,
                () -> commandMapper).get()).createEcuCommandSync();
        // Puts the context, the REST client and the sync into the static ComponentHolder, and
        // every new Kaas sets it again.
        ComponentHolder.setComponent(new SyncComponent(context, restApi, ecuCommandSync));
        VirtualKeyMapper mapper = new VirtualKeyMapper();
        // Built over the session store and the local keys. Disconnect, getSelectedVirtualKey,
        // scan, connect, both connection state operations, sendCommand and the three vehicle data
        // operations all receive this instance.
        VehicleDataSource selected = new VehicleDataSource(sessionStore, localKeys);
        // One instance of each is shared by sendCommand and the three vehicle data operations.
        RabbitImplementation rabbit = new RabbitImplementation();
        MouseImplementation mouse = new MouseImplementation();

        // Built first, because closeSession and selectVirtualKey both take it.
        disconnect = SessionResetCommandFactory.create(background, listener, sessionStore, bleClient, selected);
        // Built before every operation that takes it: token creation, key create, update, revoke
        // and list, and connect. It gets the local message and key repositories, both stores, the
        // BLE client, the command sync and disconnect.
        closeSession = new CloseSessionCommand(background, listener,
                messageRepositories.createLocalRepository(), localKeys, sessionStore, credentialStore,
                bleClient, ecuCommandSync, disconnect);
        openSession = new OpenSessionCommand(background, listener, sessionStore, credentialStore, restApi);
        // The token operation gets the push token provider and a new SessionKeyStore, but no
        // session store.
        sessionToken = OperationFactory.create(background, listener, pushTokenProvider, new SessionKeyStore());
        // It takes both closeSession and sessionToken, so it has to be built after them.
        newSessionToken = new CreateSessionTokenRequest(background, listener, closeSession, sessionToken);
        createVirtualKey = new CreateVirtualKeyCommand(background, listener, sessionStore, mapper, remoteKeys,
                closeSession);
        updateVirtualKey = new UpdateVirtualKeyCommand(background, listener, sessionStore, mapper, remoteKeys,
                closeSession);
        // Revocation calls restApi directly and is given the local key source itself rather than a
        // repository.
        revokeVirtualKey = new RevokeVirtualKeyOperation(background, listener, sessionStore, restApi, closeSession,
                keySource);
        // Selection works on the local keys and is given disconnect.
        selectVirtualKey = new SelectVirtualKeyCommand(background, listener, sessionStore, mapper, localKeys,
                disconnect);
        selectedVirtualKey = new GetSelectedVirtualKeyCommand(background, listener, sessionStore, mapper, selected);
        virtualKeys = new GetVirtualKeysOperation(background, listener, sessionStore, remoteKeys, mapper,
                closeSession);
        scan = DeviceCommandFactory.create(background, listener, sessionStore, bleClient, selected);
        // A third holder made by a factory, whose set-encoded command connect uses together with
        // the remote message repository.
        KeyCoreApiHolder keyCoreApi = (KeyCoreApiHolder) KeyCoreApiHolderFactory.create(() -> restApi).get();
        connect = new ConnectVehicleOperation(background, listener, sessionStore, selected, bleClient,
                messageRepositories.createRemoteRepository(), keyCoreApi.createSetEncodedCommand(), closeSession);
        isConnected = new ConnectionStateOperation(background, listener, sessionStore, selected, bleClient);
        connectionState = new ConnectionStateRequest(background, listener, sessionStore, selected, bleClient);
        bluetoothState = new BluetoothStateOperation(background, listener, sessionStore, bleClient);
        sendCommand = new SendCommandOperation(background, listener, sessionStore, selected, bleClient, rabbit, mouse,
                ecuCommandSync);
        vehicleData = new VehicleDataRequest(background, listener, sessionStore, bleClient, selected, rabbit, mouse);
        readVehicleData = SynthesisRequestCommandFactory.create(background, listener, sessionStore, bleClient,
                selected, rabbit, mouse);
        vehicleDataChanged = SynthesisChangedCommandFactory.create(background, listener, sessionStore, bleClient,
                selected, rabbit, mouse);
        // Receives only the REST client, with no session store.
        updateClientDevice = new UpdateClientDeviceOperation(background, listener, restApi);
    }

    /**
     * The handler asked for when the key store needs the user to authenticate or set a lock screen.
     */
    public void setUserAuthenticationHandler(UserAuthenticationHandler handler) {
        // Stored on the shared SdkContext rather than on this instance, so it applies wherever
        // SdkContext.shared is read.
        SdkContext.shared.setUserAuthenticationController(handler);
    }

    public Operation<SessionResult, Single<SessionResult>> openSession(String sessionResponseToken) {
        return openSession.executeSingle(OpenSessionCommand.Params.create(sessionResponseToken));
    }

    public Operation<Boolean, Single<Boolean>> closeSession() {
        // This and the other methods that take no arguments pass null as the operation's
        // parameters.
        return closeSession.executeSingle(null);
    }

    public Operation<SessionRequestToken, Single<SessionRequestToken>> getSessionRequestToken(boolean enableOffline) {
        return sessionToken.executeSingle(enableOffline);
    }

    /**
     * Closes the current session first.
     */
    public Operation<SessionRequestToken, Single<SessionRequestToken>> createSessionRequestToken(
            boolean enableOffline) {
        return newSessionToken.executeSingle(enableOffline);
    }

    public Operation<List<VirtualKey>, Flowable<List<VirtualKey>>> getVirtualKeys() {
        // Runs through executeObservable, so the result is a Flowable that can emit more than one
        // list, unlike the Single-returning calls.
        return virtualKeys.executeObservable(null);
    }

    public Operation<VirtualKey, Single<VirtualKey>> createVirtualKey(CreateVirtualKeyParams params) {
        return createVirtualKey.executeSingle(params);
    }

    public Operation<VirtualKey, Single<VirtualKey>> updateVirtualKey(UpdateVirtualKeyParams params) {
        return updateVirtualKey.executeSingle(params);
    }

    public Operation<RevocationResult, Single<RevocationResult>> revokeVirtualKey(String virtualKeyId) {
        return revokeVirtualKey.executeSingle(new RevokeRequest(virtualKeyId));
    }

    public Operation<VirtualKey, Single<VirtualKey>> selectVirtualKey(SelectVirtualKeyParams params) {
        return selectVirtualKey.executeSingle(params);
    }

    public Operation<VirtualKey, Single<VirtualKey>> getSelectedVirtualKey() {
        return selectedVirtualKey.executeSingle(null);
    }

    public Operation<VisibilityState, Single<VisibilityState>> scan(int timeoutInSeconds) {
        // The timeout is taken in whole seconds and passed along with TimeUnit.SECONDS.
        return scan.executeSingle(ScanVehicleOperation.ScanParams.of(timeoutInSeconds, TimeUnit.SECONDS));
    }

    public Operation<Boolean, Single<Boolean>> connect() {
        return connect.executeSingle(null);
    }

    public Operation<Boolean, Single<Boolean>> disconnect() {
        return disconnect.executeSingle(null);
    }

    public Operation<Boolean, Single<Boolean>> isConnected() {
        return isConnected.executeSingle(null);
    }

    public Operation<ConnectionState, Flowable<ConnectionState>> connectionState() {
        // Streams connection changes, whereas isConnected answers once.
        return connectionState.executeObservable(null);
    }

    public Operation<BluetoothState, Flowable<BluetoothState>> bluetoothState() {
        return bluetoothState.executeObservable(null);
    }

    public Operation<Boolean, Single<Boolean>> sendCommand(Command command) {
        return sendCommand.executeSingle(command);
    }

    public Operation<VehicleData, Single<VehicleData>> getVehicleData(DataMessage... dataMessages) {
        // The varargs messages are packed into one parameters object; a call with no arguments
        // passes an empty array.
        return vehicleData.executeSingle(VehicleDataRequest.VehicleDataParams.of(dataMessages));
    }

    public Operation<Object, Single<Object>> readVehicleData(SynthesisRequest request) {
        return readVehicleData.executeSingle(ReadVehicleDataCommand.Params.create(request));
    }

    public Operation<Object, Flowable<Object>> vehicleDataChanged(SynthesisChangedRequest request) {
        // Changes are streamed as a Flowable, where readVehicleData gives a single answer.
        return vehicleDataChanged.executeObservable(VehicleDataChangedCommand.Params.create(request));
    }

    public Operation<Boolean, Single<Boolean>> updateClientDevice(String deviceId) {
        return updateClientDevice.executeSingle(UpdateClientDeviceOperation.UpdateParams.of(deviceId));
    }

    public EcuCommandSync getEcuCommandSync() {
        // Returns the same instance that the operations and SyncComponent use.
        return ecuCommandSync;
    }
}
