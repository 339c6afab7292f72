/*
 * Wires the telematics client's container. Callers register the application, the client and its
 * configuration through the prepare functions, which store them in file-level variables. The
 * bindings read those variables when resolved and throw IllegalStateException while one is unset.
 * Kaas is built once from the application. Each request for a delegate builds a new one.
 * clientReady, written by the initialize and finalize delegates, backs isClientReady.
 */
package seat.code.android.core.telematics.continental.di

import android.app.Application
import arrow.core.Either
import arrow.core.left
import arrow.core.right
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import seat.code.android.core.telematics.continental.ContinentalClient
import seat.code.android.core.telematics.continental.ContinentalClientImpl
import seat.code.android.core.telematics.continental.delegate.ConnectContinentalClientDelegate
import seat.code.android.core.telematics.continental.delegate.ContinentalClientInitializeError
import seat.code.android.core.telematics.continental.delegate.DisconnectContinentalClientDelegate
import seat.code.android.core.telematics.continental.delegate.FinalizeContinentalClientDelegate
import seat.code.android.core.telematics.continental.delegate.GetVirtualKeysContinentalClientDelegate
import seat.code.android.core.telematics.continental.delegate.InitializeContinentalClientDelegate
import seat.code.android.core.telematics.continental.delegate.ScanContinentalClientDelegate
import seat.code.android.core.telematics.continental.delegate.SelectVirtualKeyContinentalClientDelegate
import seat.code.android.core.telematics.continental.delegate.SendContinentalClientCommandDelegate
import seat.code.android.core.telematics.continental.domain.model.ContinentalClientConfiguration
import seat.code.android.core.telematics.continental.domain.usecase.SetContinentalClientStateUseCase
import x9.Kaas

// The component is built once, so what initialize registers is kept here and read by the bindings.
private var application: Application? = null
private var continentalClient: ContinentalClient? = null
private var configuration: ContinentalClientConfiguration? = null

@Volatile
internal var clientReady = false

/**
 * The telematics client of this application.
 */
fun continentalClient(application: Application): ContinentalClient = ContinentalClientImpl(application)

fun getClientComponent(): DI = clientComponent

/**
 * False from the start and again after a successful finalize, so it gives Left(NotInitialized)
 * until initialize succeeds.
 */
fun isClientReady(): Either<ContinentalClientInitializeError, Unit> =
    if (clientReady) Unit.right() else ContinentalClientInitializeError.NotInitialized.left()

fun prepareApplicationForInjection(application: Application): Either<ContinentalClientInitializeError, Unit> {
    // Qualified because the parameter shadows the file-level variable of the same name; a bare
    // assignment would not compile.
    seat.code.android.core.telematics.continental.di.application = application
    return Unit.right()
}

fun prepareContinentalClientForInjection(client: ContinentalClient): Either<ContinentalClientInitializeError, Unit> {
    // The parameter is named client, so no qualification is needed here.
    continentalClient = client
    return Unit.right()
}

fun prepareContinentalClientConfigurationForInjection(
    configuration: ContinentalClientConfiguration
): Either<ContinentalClientInitializeError, Unit> {
    // Qualified for the same shadowing as the application above.
    seat.code.android.core.telematics.continental.di.configuration = configuration
    return Unit.right()
}

val clientModule = DI.Module("clientModule") {
    // A provider, not a singleton: the check runs on each resolve, so a value registered after the
    // module is built is still found.
    bind<Application>() with provider { checkNotNull(application) { "Telematic client not initialized." } }
    bind<ContinentalClient>() with provider { checkNotNull(continentalClient) { "Telematic client not initialized." } }
    bind<ContinentalClientConfiguration>() with provider {
        checkNotNull(configuration) { "Telematic client not initialized." }
    }
    // Built on first resolve from the application registered at that moment; registering a
    // different application later does not change this instance.
    bind<Kaas>() with singleton { Kaas(instance<Application>()) }
    bind<SetContinentalClientStateUseCase>() with provider { SetContinentalClientStateUseCase(repository = instance()) }
    // The instance() arguments resolve, in constructor order, the client, the shared Kaas and the
    // session token use case.
    bind<InitializeContinentalClientDelegate>() with provider {
        InitializeContinentalClientDelegate(instance(), instance(), instance())
    }
    // Shares the same Kaas singleton, so it closes the session that initialize opened.
    bind<FinalizeContinentalClientDelegate>() with provider { FinalizeContinentalClientDelegate(instance(), instance(), instance()) }
    bind<SendContinentalClientCommandDelegate>() with provider { SendContinentalClientCommandDelegate(instance(), instance()) }
    bind<GetVirtualKeysContinentalClientDelegate>() with provider {
        GetVirtualKeysContinentalClientDelegate(instance(), instance(), instance())
    }
    bind<SelectVirtualKeyContinentalClientDelegate>() with provider {
        SelectVirtualKeyContinentalClientDelegate(instance(), instance())
    }
    bind<ScanContinentalClientDelegate>() with provider { ScanContinentalClientDelegate(instance(), instance(), instance()) }
    bind<ConnectContinentalClientDelegate>() with provider { ConnectContinentalClientDelegate(instance(), instance(), instance()) }
    bind<DisconnectContinentalClientDelegate>() with provider {
        DisconnectContinentalClientDelegate(instance(), instance(), instance())
    }
}
