package seat.code.emobility.core.application

import analytics.registerAnalytics
import android.content.Intent
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import base.BaseApplication
import com.google.android.gms.maps.MapsInitializer
import config.getConfiguration
import coredi.coreDi
import coredi.setApplication
import dt0.a_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import logging.LoggerSetup
import org.kodein.di.instance
import seat.code.emobility.appupdate.ui.view.MandatoryAppUpdateActivity
import seat.code.emobility.core.domain.usecase.GetAppUpdateStateUseCase
import state.AppUpdateState

abstract class CoreApplication : BaseApplication(), LifecycleObserver {

    companion object {
        private val DEBUG_MODE = false
    }

    private val backgroundScope: CoroutineScope by coreDi().instance("coroutine_scope:bg")
    private val getAppUpdateStateUseCase: GetAppUpdateStateUseCase by coreDi().instance()

    /**
     * Each call makes a new main-thread scope that nothing cancels. SupervisorJob keeps one failed
     * child from cancelling the others.
     */
    private fun createBackgroundScope() = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    abstract fun initInjection()

    abstract fun initModules()

    abstract fun initNotifications()

    /**
     * Collects for as long as backgroundScope lives. Every Mandatory emission opens the update
     * screen again.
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
        val apiKey = getConfiguration().getDatadogApiKey()
        // With no API key set, the whole Datadog setup is skipped.
        if (apiKey.isNotEmpty()) {
            a_2.a("Datadog - Setup started")

            val environmentName = getDatadogEnvironment()

            val credentials = va.c_2.a_2(apiKey, environmentName, "mobilityapp", "android")
                .e(oa.c_2.EU1)
                .b(true)
                .c(listOf("vendor.example"))
                .d(false)
                .a()

            oa.b_2.d(
                this,
                credentials,
                hc.a_2.GRANTED
            )

            a_2.a("Datadog - Initialized")

            val rumConfigBuilder = ic.e_2.a_2(getConfiguration().getDatadogSecret())
                .b(100f)
                .c(100f)
                .d(true)

            val builder = rumConfigBuilder.f()

            val rumConfig = builder.h().i(zc.d_2(true)).a()

            ic.c_2.c(rumConfig)

            a_2.a("Datadog - Rum setup finished")
        }
    }

    private fun getDatadogEnvironment(): String {
        val host = getConfiguration().getHost()

        // Any host other than production reports to the sandbox environment
        return when (host) {
            "https://api.vendor.example" -> "pro-vendor"
            "https://snb-api.vendor.example" -> "sandbox-vendor"
            else -> "sandbox-vendor"
        }
    }

    private fun initGoogleMapsRenderer() {
        // LATEST is only a request. The callback reports the renderer actually used, which can be
        // LEGACY.
        MapsInitializer.initialize(this, MapsInitializer.Renderer.LATEST) { renderer: MapsInitializer.Renderer ->
            logRendererVersion(renderer)
        }
    }

    private fun logRendererVersion(renderer: MapsInitializer.Renderer) {
        when (renderer) {
            MapsInitializer.Renderer.LATEST -> a_2.a("GoogleMaps - The latest version of the renderer is used.")
            MapsInitializer.Renderer.LEGACY -> a_2.a("GoogleMaps - The legacy version of the renderer is used.")
        }
    }

    private fun initLogger() {
        LoggerSetup.setup()
    }

    /**
     * DEBUG_MODE is always false here, so only the no-op onPreInit branch runs.
     */
    private fun initDebugLogging() = when (DEBUG_MODE) {
        true -> a_2.m(a_2.a_3())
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
     * Holds the application so a Mandatory state can start an activity without a UI context.
     */
    private class UpdateStateCollector(private val application: CoreApplication) : FlowCollector<AppUpdateState> {
        override suspend fun emit(value: AppUpdateState) {
            handleUpdateState(value)
        }

        private suspend fun handleUpdateState(state: AppUpdateState) {
            when (state) {
                // Up to date needs no action.
                AppUpdateState.UpToDate -> application.onPreInit()
                AppUpdateState.Mandatory -> {
                    // Launched on its own main-thread scope, apart from the collecting coroutine's
                    // job.
                    application.createBackgroundScope().launch {
                        val intent = Intent(application.applicationContext, MandatoryAppUpdateActivity::class.java)
                        // NEW_TASK is needed to start an activity from the application context.
                        // CLEAR_TASK removes the existing stack so no older screen stays behind.
                        // The flags are separate bits, so adding them matches or-ing them.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TASK
                        application.startActivity(intent)
                    }
                }
            }
        }
    }
}
