package seat.code.android.core.telematics.continental.domain.model

/**
 * Where the client is on its way to the vehicle: keys, scan, connection.
 */
sealed class ContinentalClientConnectionState {
    object Disconnected : ContinentalClientConnectionState()
    object GettingVirtualKeys : ContinentalClientConnectionState()
    object VirtualKeysGot : ContinentalClientConnectionState()
    object Scanning : ContinentalClientConnectionState()
    object Scanned : ContinentalClientConnectionState()
    object Connecting : ContinentalClientConnectionState()
    object Connected : ContinentalClientConnectionState()
}
