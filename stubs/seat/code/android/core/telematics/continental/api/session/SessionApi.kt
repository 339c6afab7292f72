// Stand-in for the backend's vehicle-key session endpoint (an outside server, not rebuilt): it hands
// the SDK's session request token to the key server stand-in and returns the session response token.
package seat.code.android.core.telematics.continental.api.session

import com.solraria.kaas.core.repository.net.RestApi
import seat.code.android.core.telematics.continental.domain.model.DeviceData
import java.util.UUID

class SessionApi {
    private val deviceId = UUID.randomUUID().toString()

    fun requestSession(sessionRequestToken: String): DeviceData =
        DeviceData(deviceId = deviceId, token = RestApi.openSession(sessionRequestToken))
}
