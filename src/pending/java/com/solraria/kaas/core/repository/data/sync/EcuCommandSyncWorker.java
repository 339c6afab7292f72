package com.solraria.kaas.core.repository.data.sync;

import androidx.work.RxWorker;
import androidx.work.c_2;

import com.solraria.kaas.core.repository.net.RestApi;
import com.solraria.kaas.core.security.core.KeyCoreSettings;
import com.solraria.kaas.logging.Plop;

import java.util.List;

import qo.a0_2;
import qo.w_2;

import repository.EcuCommandRepository;

public class EcuCommandSyncWorker extends RxWorker {

    RestApi restApi;

    private EcuCommandRepository ecuCommandRepository;

    protected EcuCommandSyncWorker() {
        super(null, null);
    }

    /**
     * A null Boolean throws here on unboxing.
     */
    private static c_2.a_2 toWorkResult(Boolean success) {
        return success ?
            c_2.a_2.c() :
            c_2.a_2.b();
    }

    private a0_2<c_2.a_2> syncUpEcuCommands(Boolean isKeyCoreRegistered, List ecuCommands) {

        // A null command list is handled the same as an empty one.
        if (ecuCommands != null && !ecuCommands.isEmpty()) {
            if (isKeyCoreRegistered) {
                Plop.i(" syncUpEcuCommands KeyCore and Ecu");
                // Registration is checked again here because the flag passed in was read before
                // the commands loaded. The base URL and credentials are set before syncUp so the
                // request uses the current settings.
                if (KeyCoreSettings.isKeyCoreRegistered(b())) {
                    restApi.baseUrl(KeyCoreSettings.getBaseUrl(b()));
                    restApi.setAuthentication(
                        KeyCoreSettings.getAuthenticationUser(b()),
                        KeyCoreSettings.getAuthenticationKey(b())
                    );
                    return ecuCommandRepository
                        .syncUp()
                        .E(EcuCommandSyncWorker::toWorkResult);
                } else {
                    // Every path that does not sync returns the same result as a successful sync.
                    return w_2.D(c_2.a_2.c());
                }
            } else {
                Plop.i(" syncUpEcuCommands NoKeyCore and Ecu");
                return w_2.D(c_2.a_2.c());
            }
        } else {
            if (isKeyCoreRegistered) {
                Plop.i(" syncUpEcuCommands KeyCore and NoEcu case");
                return w_2.D(c_2.a_2.c());
            } else {
                Plop.i(" syncUpEcuCommands NoKeyCore and NoEcu");
                // A new scheduler runs injection again just to reach WorkManager.
                EcuCommandSyncScheduler synchroScheduler = new EcuCommandSyncScheduler();
                Plop.d("Removing the Ecu Command Synchronization Up Periodic Job");
                // With no commands and no registration there is nothing left to sync, so the
                // periodic job stops itself by the name the scheduler used.
                synchroScheduler.workManager.a("ECU_COMMAND_PERIODIC_SYNCHRONIZATION");
                return w_2.D(c_2.a_2.c());
            }
        }
    }

    @Override
    public w_2<c_2.a_2> p() {
        // Registration state is read once, before the cached commands are loaded
        Boolean isKeyCoreRegistered = KeyCoreSettings.isKeyCoreRegistered(b());
        return ecuCommandRepository.getAll().y((ecuCommands) -> syncUpEcuCommands(isKeyCoreRegistered, ecuCommands));
    }

}
