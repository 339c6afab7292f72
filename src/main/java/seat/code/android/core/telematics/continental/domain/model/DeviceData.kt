/*
 * Pairs a device id with its token, with no data-class equality.
 */
package seat.code.android.core.telematics.continental.domain.model

class DeviceData(val deviceId: String, val token: String)
