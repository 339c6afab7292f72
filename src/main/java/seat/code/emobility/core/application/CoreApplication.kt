/*
 * Runs process-wide startup. Subclasses supply module, injection and notification setup, and
 * onCreate calls these in a fixed order alongside error reporting, analytics, Datadog monitoring
 * and Maps renderer setup. After injection, a coroutine collects the forced-update state. On a
 * mandatory update it starts the update screen in a fresh task that clears the back stack. A
 * process lifecycle observer is then registered to track foreground and background, logger setup
 * runs last, and the class also supplies WorkManager's configuration.
 */
package seat.code.emobility.core.application

import androidx.work.Configuration as WorkConfiguration
import analytics.registerAnalytics
import android.content.Intent
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import app.config.AppConfig
import app.di2.setApplication
import app.di3.getDi as coreDi
import base.BaseApplication
import com.datadog.android.Datadog
import com.datadog.android.DatadogSite
import com.datadog.android.core.configuration.Configuration
import com.datadog.android.privacy.TrackingConsent
import com.datadog.android.rum.Rum
import com.datadog.android.rum.RumConfiguration
import com.datadog.android.rum.tracking.ActivityViewTrackingStrategy
import com.google.android.gms.maps.MapsInitializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import logging.LoggerSetup
import org.kodein.di.instance
import seat.code.emobility.appupdate.ui.view.MandatoryAppUpdateActivity
import app.usecase.GetForceUpdateStateUseCase as GetAppUpdateStateUseCase
import h60.AppUpdateState
import timber.log.Timber

abstract class CoreApplication : BaseApplication(), LifecycleObserver, WorkConfiguration.Provider {

    companion object {
        private val DEBUG_MODE = false
    }

    /**
     * Both are resolved from the core container on first access, and the scope comes from a named
     * binding.
     */
    private val backgroundScope: CoroutineScope by coreDi().instance("coroutine_scope:bg")
    private val getAppUpdateStateUseCase: GetAppUpdateStateUseCase by coreDi().instance()

    /**
     * Creates a fresh scope with its own SupervisorJob on the main dispatcher, separate from
     * backgroundScope; each mandatory update creates a new one.
     */
    private fun createBackgroundScope() = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    abstract fun initInjection()

    abstract fun initModules()

    abstract fun initNotifications()

    /**
     * Collects every emitted state into an UpdateStateCollector bound to this application until
     * backgroundScope is cancelled.
     */
    private fun initCheckAppUpdate(): Job = backgroundScope.launch {
        getAppUpdateStateUseCase.getForceUpdateState().collect(UpdateStateCollector(this@CoreApplication))
    }

    private fun initErrorReporting() {
        setApplication(this)
    }

    private fun initAnalytics() {
        registerAnalytics(this)
    }

    private fun initDatadog() {
        val apiKey = AppConfig.current().getDatadogApiKey()
        // An empty key skips all Datadog and RUM setup.
        if (apiKey.isNotEmpty()) {
            Timber.d("Datadog - Setup started")

            val environmentName = getDatadogEnvironment()

            // Targets the EU1 site with crash reports on and marks the listed host as first party.
            val credentials = Configuration.Builder(apiKey, environmentName, "mobilityapp", "android")
                .useSite(DatadogSite.EU1)
                .setCrashReportsEnabled(true)
                .setFirstPartyHosts(listOf("vendor.example"))
                .setUseDeveloperModeWhenDebuggable(false)
                .build()

            Datadog.initialize(
                this,
                credentials,
                TrackingConsent.GRANTED
            )

            Timber.d("Datadog - Initialized")

            // RUM samples all sessions and telemetry (100 percent) and tracks background events,
            // long tasks, user interactions and each activity as a view.
            val rumConfigBuilder = RumConfiguration.Builder(AppConfig.current().getDatadogSecret())
                .setSessionSampleRate(100f)
                .setTelemetrySampleRate(100f)
                .trackBackgroundEvents(true)

            val builder = rumConfigBuilder.trackLongTasks()

            val rumConfig = builder.trackUserInteractions().useViewTrackingStrategy(ActivityViewTrackingStrategy(true)).build()

            Rum.enable(rumConfig)

            Timber.d("Datadog - Rum setup finished")
        }
    }

    private fun getDatadogEnvironment(): String {
        val host = AppConfig.current().getHost()

        // Any host other than production reports to the sandbox environment
        return when (host) {
            "https://api.vendor.example" -> "pro-vendor"
            "https://snb-api.vendor.example" -> "sandbox-vendor"
            else -> "sandbox-vendor"
        }
    }

    private fun initGoogleMapsRenderer() {
        // Requests the latest renderer; the callback reports the renderer actually chosen, which
        // may be the legacy one.
        MapsInitializer.initialize(this, MapsInitializer.Renderer.LATEST) { renderer: MapsInitializer.Renderer ->
            logRendererVersion(renderer)
        }
    }

    private fun logRendererVersion(renderer: MapsInitializer.Renderer) {
        when (renderer) {
            MapsInitializer.Renderer.LATEST -> Timber.d("GoogleMaps - The latest version of the renderer is used.")
            MapsInitializer.Renderer.LEGACY -> Timber.d("GoogleMaps - The legacy version of the renderer is used.")
        }
    }

    private fun initLogger() {
        LoggerSetup.setup()
    }

    /**
     * A debug tree is planted only when DEBUG_MODE is true.
     */
    private fun initDebugLogging() = when (DEBUG_MODE) {
        true -> Timber.plant(Timber.DebugTree())
        false -> onPreInit()
    }

    private fun onPreInit() {}

    private fun registerLifecycleObserver() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(ApplicationObserver())
    }

    /**
     * initCheckAppUpdate reads backgroundScope and the use case from coreDi on first access, so it
     * runs after module and injection setup.
     */
    // WorkManager starts on first use with this configuration; it builds the SDK's sync worker.
    override val workManagerConfiguration: WorkConfiguration
        get() = WorkConfiguration.Builder().build()

    /**
     * Runs once per process in this order; the update check and the lifecycle observer start only
     * after every subclass setup hook has run.
     */
    override fun onCreate() {
        super.onCreate()
        initDebugLogging()
        initModules()
        initErrorReporting()
        initAnalytics()
        initDatadog()
        initNotifications()
        initGoogleMapsRenderer()
        initInjection()

        initCheckAppUpdate()
        registerLifecycleObserver()

        initLogger()
    }

    /**
     * Turns each emitted state into an action: NoUpdate leads to nothing further, and
     * MandatoryUpdate launches the update activity.
     */
    private class UpdateStateCollector(private val application: CoreApplication) : FlowCollector<AppUpdateState> {
        override suspend fun emit(value: AppUpdateState) {
            handleUpdateState(value)
        }

        private suspend fun handleUpdateState(state: AppUpdateState) {
            when (state) {
                AppUpdateState.NoUpdate -> application.onPreInit()
                AppUpdateState.MandatoryUpdate -> {
                    // Starts the activity from a new main-dispatcher scope, so it runs on the main
                    // thread whatever dispatcher backgroundScope uses.
                    application.createBackgroundScope().launch {
                        val intent = Intent(application.applicationContext, MandatoryAppUpdateActivity::class.java)
                        // NEW_TASK allows starting an activity from the application context, and
                        // CLEAR_TASK removes existing activities so the user cannot go back behind
                        // the update screen.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TASK
                        application.startActivity(intent)
                    }
                }
            }
        }
    }
}
