/*
 * Queues WorkManager jobs that run EcuCommandSyncWorker once a network connection is available: a
 * daily periodic job and an immediate one-off job, each under a fixed unique name so that a new
 * request replaces the queued one.
 */
package com.solraria.kaas.core.repository.data.sync;

import android.content.Context;

import injection.ComponentHolder;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.solraria.kaas.logging.Plop;

import java.util.concurrent.TimeUnit;

public final class EcuCommandSyncScheduler {
    /**
     * Filled by the component's inject call; the constructor must inject before calling
     * WorkManager.getInstance, which needs this context.
     */
    Context context;

    WorkManager workManager = null;

    public EcuCommandSyncScheduler() {
        ComponentHolder.getComponent().inject(this);
        workManager = WorkManager.getInstance(context);
    }

    public void schedulePeriodicSync() {

        Plop.d("Submitting the Ecu Command Synchronization Up Job");

        androidx.work.Constraints constraints = new androidx.work.Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build();

        // Repeats every day with a three-hour flex window, so each run falls in the last three
        // hours of its day, and the first run waits at least 12 hours.
        PeriodicWorkRequest periodicSynchroRequest = new PeriodicWorkRequest.Builder(
            EcuCommandSyncWorker.class,
            1L, TimeUnit.DAYS,
            3L, TimeUnit.HOURS
        )
            .setConstraints(constraints)
            .setInitialDelay(12L, TimeUnit.HOURS)
            .addTag("ECU_COMMAND_PERIODIC_SYNCHRONIZATION")
            .build();

        // REPLACE cancels any queued job of this name, so each call restarts the 12-hour delay;
        // the worker cancels the periodic job by this same name.
        workManager.enqueueUniquePeriodicWork(
            "ECU_COMMAND_PERIODIC_SYNCHRONIZATION",
            ExistingPeriodicWorkPolicy.REPLACE,
            periodicSynchroRequest
        );
    }

    public void runSyncNow() {

        Plop.d("Running the Ecu Command Synchronization Up Job");

        androidx.work.Constraints constraints = new androidx.work.Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build();

        OneTimeWorkRequest immediateSyncRequest = new OneTimeWorkRequest.Builder(EcuCommandSyncWorker.class)
            .setConstraints(constraints)
            .addTag("ECU_COMMAND_SYNCHRO_IMMEDIATE")
            .build();

        workManager.enqueueUniqueWork(
            "ECU_COMMAND_SYNCHRO_IMMEDIATE",
            ExistingWorkPolicy.REPLACE,
            immediateSyncRequest
        );
    }
}
