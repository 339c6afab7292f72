package com.solraria.kaas.core.repository.data.sync;

import android.content.Context;

import injection.ComponentHolder;

import b4.c_2;
import b4.d_2;
import b4.j_2;
import b4.k_2;
import b4.n_2;
import b4.t_2;

import com.solraria.kaas.logging.Plop;

import java.util.concurrent.TimeUnit;

public final class EcuCommandSyncScheduler {
    Context context;

    t_2 workManager = null;

    public EcuCommandSyncScheduler() {
        // Injection must run first, because the WorkManager lookup below uses the injected
        // context.
        ComponentHolder.getComponent().inject(this);
        workManager = t_2.g(context);
    }

    public void schedulePeriodicSync() {

        Plop.d("Submitting the Ecu Command Synchronization Up Job");

        b4.b_2 constraints = new b4.b_2.a_2()
            .b(j_2.CONNECTED)
            .a();

        // The job repeats every day with a three-hour flex, and runs only with a connected
        // network.
        n_2 periodicSynchroRequest = new n_2.a_2(
            EcuCommandSyncWorker.class,
            1L, TimeUnit.DAYS,
            3L, TimeUnit.HOURS
        )
            .i(constraints)
            .k(12L, TimeUnit.HOURS)
            .a("ECU_COMMAND_PERIODIC_SYNCHRONIZATION")
            .b();

        // Reusing this unique name replaces any periodic job already queued. The worker cancels
        // the job by this same name.
        workManager.d(
            "ECU_COMMAND_PERIODIC_SYNCHRONIZATION",
            c_2.REPLACE,
            periodicSynchroRequest
        );
    }

    public void runSyncNow() {

        Plop.d("Running the Ecu Command Synchronization Up Job");

        b4.b_2 constraints = new b4.b_2.a_2()
            .b(j_2.CONNECTED)
            .a();

        k_2 immediateSyncRequest = new k_2.a_2(EcuCommandSyncWorker.class)
            .i(constraints)
            .a("ECU_COMMAND_SYNCHRO_IMMEDIATE")
            .b();

        // A second immediate request replaces a pending one instead of queuing another.
        workManager.e(
            "ECU_COMMAND_SYNCHRO_IMMEDIATE",
            d_2.REPLACE,
            immediateSyncRequest
        );
    }
}
