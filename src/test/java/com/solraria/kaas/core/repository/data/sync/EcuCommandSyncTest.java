/*
 * Tests the ECU command sync under Robolectric, against the in-memory RestApi and the WorkManager
 * test setup. Each test first opens a session for a registered vehicle. Commands then go through
 * EcuCommandSync, which sends them, keeps those that could not be sent as pending and sends them
 * with the next batch. The worker and scheduler tests check the unique work WorkManager holds, and
 * that a worker built by WorkManager with the component cleared still sends what was pending.
 * Another test parcels the repository holder and checks that the copy still reads from a local
 * source.
 */
package com.solraria.kaas.core.repository.data.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;

import androidx.room.Room;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.TestListenableWorkerBuilder;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.solraria.kaas.core.repository.cache.database.RepositoryDatabase;
import com.solraria.kaas.core.repository.net.RestApi;

import gateway.GatewayEcuCommand;

import h9.VehicleType;

import injection.ComponentHolder;

import java.util.List;

import local.VirtualKeyLocalSource;
import java.util.concurrent.TimeUnit;

import model.EcuCommand;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sync.EcuCommandSync;
import sync.EcuRepositoryFactory;
import sync.VirtualKeyRepositoryHolder;

import x9.Kaas;

@RunWith(RobolectricTestRunner.class)
public class EcuCommandSyncTest {

    /**
     * Unique work name of the daily sync, used to look it up after scheduling.
     */
    private static final String PERIODIC = "ECU_COMMAND_PERIODIC_SYNCHRONIZATION";

    private final Application app = RuntimeEnvironment.getApplication();
    private Kaas kaas;

    @Before
    public void openSession() {
        // The test WorkManager is set up before the Kaas instance exists, and the server is
        // reachable with car-20 registered before the session opens.
        WorkManagerTestInitHelper.initializeTestWorkManager(app);
        RestApi.setReachable(true);
        RestApi.registerVehicle("car-20", "BT-CAR-20", "device-car-20", VehicleType.RABBIT);
        kaas = new Kaas(app);
        // The session is opened with a token from RestApi.openSession, fed by the Kaas request
        // token; both futures are waited on so each test starts with an open session.
        kaas.openSession(RestApi.openSession(kaas.getSessionRequestToken(false).get().token())).get();
    }

    /**
     * Requires exactly one work entry under the unique name; zero or several fail the test.
     */
    private static WorkInfo work(String name) throws Exception {
        List<WorkInfo> infos = WorkManager.getInstance(RuntimeEnvironment.getApplication())
                .getWorkInfosForUniqueWork(name).get();
        assertEquals(1, infos.size());
        return infos.get(0);
    }

    /**
     * Builds the worker outside WorkManager and blocks on the single result of createWork.
     */
    private ListenableWorker.Result runWorker() {
        EcuCommandSyncWorker worker = TestListenableWorkerBuilder.from(app, EcuCommandSyncWorker.class).build();
        return worker.createWork().blockingGet();
    }

    @Test
    public void pendingCommandsAreSentAndARejectedBatchIsSentOneByOne() {
        EcuCommandSync sync = kaas.getEcuCommandSync();
        // A freshly opened session is not yet synced.
        assertFalse(sync.isSynced().blockingGet());

        // Both commands are for the registered device, so the batch is accepted and nothing stays
        // pending.
        assertTrue(sync.sendEcuCommands(List.of(new GatewayEcuCommand("device-car-20", "A1"),
                new GatewayEcuCommand("device-car-20", "A2"))).blockingGet());
        assertTrue(sync.getPendingEcuCommands().blockingGet().isEmpty());
        assertTrue(RestApi.receivedEcuCommands().contains(new EcuCommand("device-car-20", "A2")));

        // B2 names a device the server does not know. The batch still reports true and B1 arrives,
        // but B2 is neither received nor kept pending.
        assertTrue(sync.sendEcuCommands(List.of(new GatewayEcuCommand("device-car-20", "B1"),
                new GatewayEcuCommand("no-such-device", "B2"))).blockingGet());
        assertTrue(RestApi.receivedEcuCommands().contains(new EcuCommand("device-car-20", "B1")));
        assertFalse(RestApi.receivedEcuCommands().contains(new EcuCommand("no-such-device", "B2")));
        assertFalse(sync.getPendingEcuCommands().blockingGet().contains(new EcuCommand("no-such-device", "B2")));

        // A command left pending goes with the next batch, and the accepted batch leaves the store whole.
        RestApi.setReachable(false);
        // onErrorReturnItem turns the failed send into false, so blockingGet does not throw while
        // the server is unreachable.
        sync.sendEcuCommands(List.of(new GatewayEcuCommand("device-car-20", "E1"))).onErrorReturnItem(false).blockingGet();
        RestApi.setReachable(true);
        assertTrue(sync.sendEcuCommands(List.of(new GatewayEcuCommand("device-car-20", "E2"))).blockingGet());
        assertTrue(RestApi.receivedEcuCommands().contains(new EcuCommand("device-car-20", "E1")));
        assertTrue(sync.getPendingEcuCommands().blockingGet().isEmpty());
    }

    @Test
    public void aParcelledHolderStillReachesItsServices() {
        // An in-memory Room database that allows main-thread queries lets the DAO be used directly
        // from the test thread.
        VirtualKeyLocalSource keys = new VirtualKeyLocalSource(Room.inMemoryDatabaseBuilder(app,
                RepositoryDatabase.class).allowMainThreadQueries().build().virtualKeyDao());
        keys.saveVirtualKey(new model.VirtualKey("key-1", 1, "car-20", "user-1", "BT-CAR-20", "device-car-20",
                VehicleType.RABBIT, null, null, null, null));
        // The factory takes suppliers for the local source and the API, and its result is cast to
        // the holder type so it can be parcelled.
        VirtualKeyRepositoryHolder holder = (VirtualKeyRepositoryHolder) EcuRepositoryFactory.create(() -> keys,
                RestApi::new).get();

        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(holder, 0);
        // The position is reset to 0 so the read starts at what was just written.
        parcel.setDataPosition(0);
        VirtualKeyRepositoryHolder read = parcel.readParcelable(VirtualKeyRepositoryHolder.class.getClassLoader());
        parcel.recycle();

        // The read-back holder still creates a local repository that finds key-1.
        assertEquals("key-1", read.createLocalRepository().getVirtualKeyById("key-1", false).blockingGet().id());
    }

    @Test
    public void theSchedulerEnqueuesTheDailyAndTheImmediateSync() throws Exception {
        // Both calls enqueue unique work, and each entry is then looked up by its name.
        EcuCommandSyncScheduler scheduler = new EcuCommandSyncScheduler();
        scheduler.schedulePeriodicSync();
        scheduler.runSyncNow();

        WorkInfo daily = work(PERIODIC);
        assertEquals(NetworkType.CONNECTED, daily.getConstraints().getRequiredNetworkType());
        // The daily sync repeats every day with a three-hour flex window, first runs after twelve
        // hours and needs a connected network. The immediate sync also needs the network and has
        // no periodicity info because it runs once.
        assertEquals(TimeUnit.DAYS.toMillis(1), daily.getPeriodicityInfo().getRepeatIntervalMillis());
        assertEquals(TimeUnit.HOURS.toMillis(3), daily.getPeriodicityInfo().getFlexIntervalMillis());
        assertEquals(TimeUnit.HOURS.toMillis(12), daily.getInitialDelayMillis());
        WorkInfo now = work("ECU_COMMAND_SYNCHRO_IMMEDIATE");
        assertEquals(NetworkType.CONNECTED, now.getConstraints().getRequiredNetworkType());
        assertEquals(null, now.getPeriodicityInfo());
    }

    @Test
    public void inANewProcessTheWorkerThatWorkManagerBuildsSendsWhatTheLastOneLeft() throws Exception {
        RestApi.setReachable(false);
        kaas.getEcuCommandSync().sendEcuCommands(List.of(new GatewayEcuCommand("device-car-20", "D1")))
                .onErrorReturnItem(false).blockingGet();
        RestApi.setReachable(true);
        ComponentHolder.setComponent(null); // the process ends; the next one has not built the SDK

        OneTimeWorkRequest request = OneTimeWorkRequest.from(EcuCommandSyncWorker.class);
        // Enqueuing through the test WorkManager lets it build the worker itself; the test waits
        // for the enqueue result before reading the state.
        WorkManager.getInstance(app).enqueue(request).getResult().get();
        // SUCCEEDED together with D1 arriving shows the worker completed its send with the
        // component cleared.
        assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(app).getWorkInfoById(request.getId()).get().getState());
        assertTrue(RestApi.receivedEcuCommands().contains(new EcuCommand("device-car-20", "D1")));
        assertTrue(kaas.getEcuCommandSync().getPendingEcuCommands().blockingGet().isEmpty());
    }

    @Test
    public void theWorkerSendsWhatWasLeftAndStopsTheDailySyncWhenNothingIsLeft() throws Exception {
        EcuCommandSync sync = kaas.getEcuCommandSync();
        RestApi.setReachable(false);
        sync.sendEcuCommands(List.of(new GatewayEcuCommand("device-car-20", "C1")))
                .onErrorReturnItem(false).blockingGet();
        // After the failed send, exactly one command, C1, is pending.
        assertEquals(1, sync.getPendingEcuCommands().blockingGet().size());

        RestApi.setReachable(true);
        // With the server reachable again, the worker sends C1 and empties the pending store.
        assertEquals(ListenableWorker.Result.success(), runWorker());
        assertTrue(sync.getPendingEcuCommands().blockingGet().isEmpty());
        assertTrue(RestApi.receivedEcuCommands().contains(new EcuCommand("device-car-20", "C1")));

        // The daily sync is scheduled again and the session closed. With nothing pending, the next
        // worker run still reports success and the daily work ends up CANCELLED.
        new EcuCommandSyncScheduler().schedulePeriodicSync();
        kaas.closeSession().get();
        assertEquals(ListenableWorker.Result.success(), runWorker());
        assertEquals(WorkInfo.State.CANCELLED, work(PERIODIC).getState());
    }
}
