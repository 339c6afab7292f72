/*
 * Runs ContinentalClient through one whole session against a simulated vehicle and a fake REST
 * layer. Finishing before initialize fails with CloseSessionError, and an initialized client
 * without keys reports NoVirtualKeysFound. Once the vehicle is registered and a virtual key
 * created, the single key is selected. A scan then fails while the vehicle is out of range and
 * succeeds in range. Connect provisions the key module, and unlock and lock change the simulated
 * lock state. The client records VirtualKeysGot and Connected; a finish then succeeds and leaves
 * it Disconnected, and a repeat finish fails.
 */
package seat.code.android.core.telematics.continental

import android.util.Base64
import app.di3.getDi
import arrow.core.Either
import ble.SimulatedVehicle
import ea.CreateVirtualKeyParams
import h9.VehicleType
import com.solraria.kaas.core.repository.net.RestApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import seat.code.android.core.telematics.continental.delegate.ContinentalClientFinalizeError
import seat.code.android.core.telematics.continental.delegate.ContinentalClientGetVirtualKeysError
import seat.code.android.core.telematics.continental.delegate.ContinentalClientScanError
import seat.code.android.core.telematics.continental.di.getClientComponent
import seat.code.android.core.telematics.continental.domain.model.ContinentalClientConfiguration
import seat.code.android.core.telematics.continental.domain.model.ContinentalClientConnectionState
import x9.Kaas
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class ContinentalClientTest {
    @Test
    fun theClientOpensTheSessionAndUnlocksTheVehicleOfItsKey() = runBlocking {
        val client = getDi().direct.instance<ContinentalClient>()
        val configuration = getDi().direct.instance<ContinentalClientConfiguration>()
        // finish before initialize must return Left with CloseSessionError.
        assertTrue((client.finish() as Either.Left).value is ContinentalClientFinalizeError.CloseSessionError)

        assertEquals(Either.Right(Unit), client.initialize(configuration))
        assertEquals(Either.Left(ContinentalClientGetVirtualKeysError.NoVirtualKeysFound), client.getVirtualKeys())

        val vehicle = SimulatedVehicle.named("BT-VAN-3", VehicleType.MOUSE)
        RestApi.registerVehicle("van-3", "BT-VAN-3", "device-van-3", VehicleType.MOUSE)
        // The key is created through the client component's own Kaas instance, so the client can
        // list it next.
        getClientComponent().direct.instance<Kaas>().createVirtualKey(
            CreateVirtualKeyParams("van-3", "user-2", Date(), null, listOf("DRIVE"), "Van", emptyMap())
        ).get()
        val key = (client.getVirtualKeys() as Either.Right).value.single()
        // first() reads the state the stream holds at that moment.
        assertEquals(ContinentalClientConnectionState.VirtualKeysGot, client.connectionStateStream.first())
        assertEquals(Either.Right(key), client.selectVirtualKey(key))

        vehicle.setInRange(false)
        assertEquals(Either.Left(ContinentalClientScanError.VehicleNotVisible), client.scan())
        vehicle.setInRange(true)
        assertEquals(Either.Right(Unit), client.scan())
        assertEquals(Either.Right(Unit), client.connect())
        assertEquals(ContinentalClientConnectionState.Connected, client.connectionStateStream.first())
        // The key module got the key server's message for the key and a clock command.
        assertEquals(listOf("${key.id()}:1", "RTC:device-van-3"),
            vehicle.provisioned().map { String(Base64.decode(it, Base64.DEFAULT)).substringBeforeLast(":") })
        assertEquals(Either.Right(Unit), client.unlock())
        assertFalse(vehicle.isLocked())
        // Unlocking also reaches the REST layer as an ECU command for this vehicle's device.
        assertTrue(RestApi.receivedEcuCommands().any { it.sharedDeviceId() == "device-van-3" })
        assertEquals(Either.Right(Unit), client.lock())
        assertTrue(vehicle.isLocked())
        assertEquals(Either.Right(Unit), client.disconnect())

        assertEquals(Either.Right(Unit), client.finish())
        assertEquals(ContinentalClientConnectionState.Disconnected, client.connectionStateStream.first())
        // Only isLeft is checked, so any error type passes.
        assertTrue(client.finish().isLeft())
    }
}
