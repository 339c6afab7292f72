/*
 * Holds the application context, the REST API and the ECU command sync, and hands them out. The
 * scheduler receives the context by field injection; other users read the API and the sync through
 * getters.
 */
package com.solraria.kaas.core.repository.data.sync;

import android.content.Context;

import com.solraria.kaas.core.repository.net.RestApi;

import sync.EcuCommandSync;

/**
 * What the ECU command sync's scheduler and worker are given.
 */
public final class SyncComponent {

    private final Context context;
    private final RestApi restApi;
    private final EcuCommandSync ecuCommandSync;

    public SyncComponent(Context context, RestApi restApi, EcuCommandSync ecuCommandSync) {
        // Keeps the application context, not the caller's, so a passed-in activity isn't held
        // after it ends.
        this.context = context.getApplicationContext();
        this.restApi = restApi;
        this.ecuCommandSync = ecuCommandSync;
    }

    public void inject(EcuCommandSyncScheduler scheduler) {
        // Writes the scheduler's field directly, so this must run before the scheduler uses its
        // context.
        scheduler.context = context;
    }

    public RestApi restApi() {
        return restApi;
    }

    public EcuCommandSync ecuCommandSync() {
        return ecuCommandSync;
    }
}
