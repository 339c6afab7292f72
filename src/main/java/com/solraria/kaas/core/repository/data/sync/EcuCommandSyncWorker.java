/*
 * Runs as a WorkManager job that uploads cached ECU commands when KeyCoreSettings reports a
 * registration. createWork reads the registration flag, loads the pending commands and passes both
 * to syncUpEcuCommands, which picks one of four cases: upload, skip with commands, skip without
 * commands, or, when there are neither commands nor a registration, cancel the periodic job that
 * EcuCommandSyncScheduler set up. An upload that reports false maps to retry, and every other path
 * ends in success.
 */
package com.solraria.kaas.core.repository.data.sync;

import android.content.Context;

import androidx.work.RxWorker;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.solraria.kaas.core.repository.net.RestApi;
import com.solraria.kaas.core.security.core.KeyCoreSettings;
import com.solraria.kaas.logging.Plop;

import injection.ComponentHolder;

import java.util.List;

import io.reactivex.SingleSource;
import io.reactivex.Single;

import sync.EcuCommandSync;

public class EcuCommandSyncWorker extends RxWorker {

    RestApi restApi;

    private EcuCommandSync ecuCommandRepository;

    protected EcuCommandSyncWorker() {
        super(null, null);
    }

    /**
     * WorkManager builds the worker with this constructor; the SDK's component hands it the key
     * server client and the pending ECU commands.
     */
    public EcuCommandSyncWorker(Context context, WorkerParameters parameters) {
        super(context, parameters);
        restApi = ComponentHolder.getComponent().restApi();
        ecuCommandRepository = ComponentHolder.getComponent().ecuCommandSync();
    }

    /**
     * A false result asks WorkManager to run the job again later rather than marking it finished.
     */
    private static ListenableWorker.Result toWorkResult(Boolean success) {
        return success ?
            ListenableWorker.Result.success() :
            ListenableWorker.Result.retry();
    }

    private SingleSource<ListenableWorker.Result> syncUpEcuCommands(Boolean isKeyCoreRegistered, List ecuCommands) {

        if (ecuCommands != null && !ecuCommands.isEmpty()) {
            if (isKeyCoreRegistered) {
                Plop.i(" syncUpEcuCommands KeyCore and Ecu");
                // Registration is checked a second time here; if it was cleared after createWork
                // read it, the job succeeds without uploading.
                if (KeyCoreSettings.isKeyCoreRegistered(getApplicationContext())) {
                    // The client gets the stored base URL and credentials before syncUp is called,
                    // so each run uses the settings current at that moment.
                    restApi.baseUrl(KeyCoreSettings.getBaseUrl(getApplicationContext()));
                    restApi.setAuthentication(
                        KeyCoreSettings.getAuthenticationUser(getApplicationContext()),
                        KeyCoreSettings.getAuthenticationKey(getApplicationContext())
                    );
                    return ecuCommandRepository
                        .syncUp()
                        .map(EcuCommandSyncWorker::toWorkResult);
                } else {
                    return Single.just(ListenableWorker.Result.success());
                }
            } else {
                Plop.i(" syncUpEcuCommands NoKeyCore and Ecu");
                return Single.just(ListenableWorker.Result.success());
            }
        } else {
            if (isKeyCoreRegistered) {
                Plop.i(" syncUpEcuCommands KeyCore and NoEcu case");
                return Single.just(ListenableWorker.Result.success());
            } else {
                Plop.i(" syncUpEcuCommands NoKeyCore and NoEcu");
                // The scheduler is built only to reach its WorkManager; the name matches the
                // periodic job, so the daily sync stops until something schedules it again.
                EcuCommandSyncScheduler synchroScheduler = new EcuCommandSyncScheduler();
                Plop.d("Removing the Ecu Command Synchronization Up Periodic Job");
                synchroScheduler.workManager.cancelUniqueWork("ECU_COMMAND_PERIODIC_SYNCHRONIZATION");
                return Single.just(ListenableWorker.Result.success());
            }
        }
    }

    @Override
    public Single<ListenableWorker.Result> createWork() {
        // Registration state is read once, before the cached commands are loaded
        Boolean isKeyCoreRegistered = KeyCoreSettings.isKeyCoreRegistered(getApplicationContext());
        // flatMap waits for the pending commands, and then the Single returned by
        // syncUpEcuCommands decides the work result.
        return ecuCommandRepository.getPendingEcuCommands().flatMap((ecuCommands) -> syncUpEcuCommands(isKeyCoreRegistered, ecuCommands));
    }

}
