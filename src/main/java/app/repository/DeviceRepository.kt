/*
 * Keeps the shared main-state flow and the device info, and adds no public members.
 */
package app.repository

import app.device.DeviceInfo
import app.state.MainState
import kotlinx.coroutines.flow.MutableStateFlow

class DeviceRepository(private val mainStateFlow: MutableStateFlow<MainState>, private val deviceInfo: DeviceInfo)
