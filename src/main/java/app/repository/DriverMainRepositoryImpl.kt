/*
 * Only stores the given driver main state flow; no member reads or updates it.
 */
package app.repository

import h60.DriverMainState
import kotlinx.coroutines.flow.MutableStateFlow

internal class DriverMainRepositoryImpl(
    mutableDriverMainStateFlow: MutableStateFlow<DriverMainState>,
) : DriverMainRepository {

    private val driverMainState = mutableDriverMainStateFlow
}
