/*
 * Gates a requisite flow on the forced-update state read from the use case: the requisite counts
 * as done only while no update is required. Its status mapping is always the mandatory app update
 * route.
 */
package app.onboarding2

import app.routes.MandatoryAppUpdateRoutes
import app.usecase.GetForceUpdateStateUseCase
import h60.AppUpdateState
import navigation.Route
import requisites.Requisite

class MandatoryUpdateRequisite(private val getMandatoryUpdateStateUseCase: GetForceUpdateStateUseCase) : Requisite {
	override suspend fun isAccomplished(): Boolean {
		// The when must cover every AppUpdateState. Only MandatoryUpdate blocks the flow.
		return when (getMandatoryUpdateStateUseCase.getForceUpdateState().value) {
			AppUpdateState.MandatoryUpdate -> false
			AppUpdateState.NoUpdate -> true
		}
	}

	override fun getStatusMapping(): (String) -> Route {
		return MandatoryAppUpdateRoutes.mandatoryAppUpdateRoute
	}

	companion object
}
